/*
 * Controls work whose spec asks for a METERED network: the base isConstrained reports such work as
 * constrained while the tracked NetworkState is disconnected or unmetered. It shares constraintId
 * 7 with the other network-state controllers.
 */
package work.constraints.controllers

import work.Logger
import work.NetworkType
import work.constraints.NetworkState
import work.constraints.trackers.NetworkStateTracker
import work.model.WorkSpec

class NetworkMeteredController(tracker: NetworkStateTracker) :
    BaseConstraintController<NetworkState>(tracker) {

    override val constraintId=7

    override fun matchesWorkSpec(workSpec: WorkSpec): Boolean {
        val requiredNetworkType = workSpec.constraints.requiredNetworkType
        return requiredNetworkType == NetworkType.METERED
    }

    override fun isConstrained(value: NetworkState): Boolean {
        return !value.isConnected || !value.isMetered
    }
    private companion object {

        /**
         * Runs once, when the companion is first initialised; the call's result is not stored.
         */
        init {
            Logger.tagWithPrefix("NetworkMeteredCtrlr")
        }


    }
}
