package s2

import androidx.room.RoomDatabase

/** Room's RoomDatabase under the name the decompiled files use. */
typealias w_2 = RoomDatabase
