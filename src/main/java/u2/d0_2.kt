package u2

/** Room's pooled connection (what ConnectionPoolImpl.useConnection hands its block) under the name the decompiled files use. */
typealias d0_2 = androidx.room.PooledConnection
