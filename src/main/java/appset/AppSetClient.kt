package appset

import com.google.android.gms.internal.appset.zzp

/** Play services appset's internal client (zzp) under the name the decompiled files use. */
typealias AppSetClient = zzp
