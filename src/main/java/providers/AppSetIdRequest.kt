package providers

import com.google.android.gms.internal.appset.zzr

/** Play services appset's fallback client (zzr; zzb is the second client) under the name the decompiled files use. */
typealias AppSetIdRequest = zzr
