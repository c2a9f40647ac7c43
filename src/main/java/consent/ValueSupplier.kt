package consent

import com.google.android.gms.internal.fido.zzbp

/** Play services fido's internal supplier (zzbp, its zza is get) under the name the decompiled files use. */
typealias ValueSupplier = zzbp
