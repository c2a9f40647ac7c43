@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package c0

import androidx.room.RoomConnectionManager

/** Room's RoomConnectionManager (internal to Room) under the name the decompiled files use. */
internal typealias e_2 = RoomConnectionManager
