package appset

import com.google.android.gms.internal.appset.zzg

/** Play services appset's service proxy (zzg) under the name the decompiled files use. */
typealias AppSetService = zzg
