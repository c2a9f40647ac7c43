package appset

import com.google.android.gms.internal.appset.zzd

/** Play services appset's GmsClient (zzd) under the name the decompiled files use. */
typealias AppSetServiceConnection = zzd
