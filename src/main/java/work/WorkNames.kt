package work

/** WorkManager's public types under the names the decompiled files use. */
typealias Constraints = androidx.work.Constraints
typealias NetworkType = androidx.work.NetworkType
typealias Logger = androidx.work.Logger
