package app.ui

import androidx.room.RoomDatabase

/** androidx.room.RoomDatabase under the name the decompiled files use. */
typealias w_2 = RoomDatabase
