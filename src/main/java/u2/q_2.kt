package u2

/** Room's Transactor (the connection RoomDatabase.useConnection hands its block) under the name the decompiled files use. */
typealias q_2 = androidx.room.Transactor
