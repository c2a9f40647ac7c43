package app.ui

import androidx.room.RoomDatabase

/** RoomDatabase under the name the decompiled files use. */
typealias w_2 = RoomDatabase
