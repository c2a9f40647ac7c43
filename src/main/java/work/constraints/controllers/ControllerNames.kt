package work.constraints.controllers

import work.Constraints
import work.constraints.trackers.ConstraintTracker

/** A tracker's readSystemState under R8's name. */
fun <T> ConstraintTracker<T>.a(): T = readSystemState()

/** A spec's charging, battery-not-low and storage-not-low requirements under R8's field names. */
val Constraints.c: Boolean get() = requiresCharging()
val Constraints.e: Boolean get() = requiresBatteryNotLow()
val Constraints.f: Boolean get() = requiresStorageNotLow()
