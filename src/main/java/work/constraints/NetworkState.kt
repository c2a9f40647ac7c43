package work.constraints

/** WorkManager's NetworkState under the name the decompiled files use. */
typealias NetworkState = androidx.work.impl.constraints.NetworkState
