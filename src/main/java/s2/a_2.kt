package s2

import androidx.room.DatabaseConfiguration

/** Room's DatabaseConfiguration under the name the decompiled files use. */
typealias a_2 = DatabaseConfiguration
