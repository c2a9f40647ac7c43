package receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.IntentFilter
import android.os.Handler
import androidx.core.content.ContextCompat

/** androidx.core's ContextCompat.registerReceiver, with no broadcast permission. */
object ReceiverRegistrar {
    /** [flags] as ContextCompat takes them: 4 (RECEIVER_NOT_EXPORTED) keeps other apps' broadcasts out. */
    fun registerReceiver(context: Context, receiver: BroadcastReceiver, filter: IntentFilter, scheduler: Handler?, flags: Int) =
        ContextCompat.registerReceiver(context, receiver, filter, null, scheduler, flags)
}
