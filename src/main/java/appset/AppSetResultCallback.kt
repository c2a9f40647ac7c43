package appset

import com.google.android.gms.appset.AppSetIdInfo
import com.google.android.gms.appset.zzc
import com.google.android.gms.common.api.Status
import com.google.android.gms.common.api.internal.TaskUtil
import com.google.android.gms.internal.appset.zze
import com.google.android.gms.tasks.TaskCompletionSource

/**
 * Play services appset's result callback (its zzo, package-private there) under the name the
 * decompiled files use: the service's answer completes the task with the app set ID, or fails it
 * with the status.
 */
class AppSetResultCallback(private val source: TaskCompletionSource<Any?>, kind: Int) : zze() {
    override fun zzb(status: Status, info: zzc?) {
        TaskUtil.setResultOrApiException(status, info?.let { AppSetIdInfo(it.zzb(), it.zza()) }, source)
    }
}
