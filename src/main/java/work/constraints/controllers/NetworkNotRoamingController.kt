/*
 * Controls work whose spec asks for NOT_ROAMING: the base isConstrained is true for it while the
 * tracked network is disconnected or isNotRoaming is false. It uses the same constraintId, 7, as
 * the other network-state controllers.
 */
package work.constraints.controllers

import work.Logger
import work.NetworkType
import work.constraints.NetworkState
import work.constraints.trackers.NetworkStateTracker
import work.model.WorkSpec

class NetworkNotRoamingController(tracker: NetworkStateTracker) :
    BaseConstraintController<NetworkState>(tracker) {

    override val constraintId=7

    override fun matchesWorkSpec(workSpec: WorkSpec): Boolean {
        return workSpec.constraints.requiredNetworkType == NetworkType.NOT_ROAMING
    }

    override fun isConstrained(value: NetworkState): Boolean {
        return !value.isConnected || !value.isNotRoaming
    }
private companion object{
    init {
        Logger.tagWithPrefix("NetworkNotRoamingCtrlr")
    }

}
}
