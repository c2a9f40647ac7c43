package work.constraints.trackers

import work.constraints.NetworkState

/** WorkManager's constraint trackers under the names the decompiled files use. */
typealias ConstraintTracker<T> = androidx.work.impl.constraints.trackers.ConstraintTracker<T>
/** The charging, battery-not-low and storage-not-low trackers (each a Boolean state). */
typealias BatteryStateTracker = ConstraintTracker<Boolean>
typealias NetworkStateTracker = ConstraintTracker<NetworkState>

