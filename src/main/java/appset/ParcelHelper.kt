package appset

import com.google.android.gms.internal.appset.zzc

/** Play services appset's parcel helper (zzc; zzb writes a parcelable) under the name the decompiled files use. */
typealias ParcelHelper = zzc
