package com.google.android.gms.internal.measurement

/** Room's EntityInsertAdapter under the name the decompiled DAO code uses (its u is insertAndReturnId). */
typealias m4_2 = androidx.room.EntityInsertAdapter<Any>
