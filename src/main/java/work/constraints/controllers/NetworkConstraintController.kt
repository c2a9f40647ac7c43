/*
 * One class stands in for several controllers: each secondary constructor fixes mode and
 * constraintId from the tracker type it accepts, and both overrides then branch on mode. The
 * unchecked cast to ConstraintTracker<Any> works only while every mode is built with the tracker
 * whose value type that mode's branch expects.
 */
package work.constraints.controllers

import android.os.Build
import work.NetworkType
import work.constraints.NetworkState
import work.constraints.trackers.BatteryStateTracker
import work.constraints.trackers.ConstraintTracker
import work.constraints.trackers.NetworkStateTracker
import work.model.WorkSpec

// mode selects the checked constraint: 0, 1 and 4 read a boolean tracker value,
// 2 and 3 read the network state
@Suppress("UNCHECKED_CAST")
class NetworkConstraintController private constructor(
    tracker: ConstraintTracker<*>,
    val mode: Int,
    override val constraintId: Int
) : BaseConstraintController<Any>(tracker as ConstraintTracker<Any>) {

    constructor(tracker: BatteryStateTracker) : this(tracker, 0, 6)

    /**
     * The Byte and Char markers only choose the overload; their values are never read.
     */
    constructor(tracker: BatteryStateTracker, marker: Byte) : this(tracker, 1, 5)

    constructor(tracker: BatteryStateTracker, marker: Char) : this(tracker, 4, 9)

    /**
     * Only 2 or 3 belong here; with 0, 1 or 4, isConstrained would cast a NetworkState to
     * Boolean and throw ClassCastException.
     */
    constructor(tracker: NetworkStateTracker, mode: Int) : this(tracker, mode, 7)

    override fun matchesWorkSpec(workSpec: WorkSpec): Boolean {
        val spec = workSpec.constraints
        return when (mode) {
            0 -> spec.c
            1 -> spec.e
            2 -> spec.requiredNetworkType == NetworkType.CONNECTED
            // Example: on API 29 a TEMPORARILY_UNMETERED spec gives false, while on API 30 and
            // later it matches just as UNMETERED does.
            3 -> {
                val requiredNetworkType = spec.requiredNetworkType
                requiredNetworkType == NetworkType.UNMETERED ||
                    Build.VERSION.SDK_INT >= 30 && requiredNetworkType == NetworkType.TEMPORARILY_UNMETERED
            }
            else -> spec.f
        }
    }

    override fun isConstrained(value: Any): Boolean {
        return when (mode) {
            2 -> {
                val state = (value as NetworkState)
                // True when the network is down or not validated, so isConstrained is true for a
                // CONNECTED spec in either case and false only while both flags are set.
                !state.isConnected || !state.isValidated
            }
            3 -> {
                val state = (value as NetworkState)
                !state.isConnected || state.isMetered
            }
            else -> !(value as Boolean)
        }
    }
}
