// Stand-in for OkHttp 5's route planner (RoutePlanner, its plans and their connect results), which
// the pom's OkHttp 4.12 doesn't have, as app.core.DelegatingAdapter's route-finding case names it.
// Called members only; the connection is OkHttp 4.12's own.
package connection

import okhttp3.Call
import okhttp3.internal.connection.RealConnection
import java.io.IOException

typealias PooledConnection = RealConnection

/** Finds a connection for a call, trying the routes its planner plans. */
interface RouteFinder {
    fun getRoutePlanner(): RouteSource

    fun computeRoute(): PooledConnection
}

/** Plans the ways to connect a call. */
interface RouteSource

/** A planner for one call: its next plan, the plans put off for later, and whether any route is left. */
interface RoutePlannerImpl : RouteSource {
    val call: Call
    val deferredPlans: ArrayDeque<Plan>

    fun nextPlan(): Plan

    fun hasMoreRoutes(failedConnection: PooledConnection?): Boolean
}

/** One way to connect: its first step (TCP), its next step (TLS and the rest), and the connection it made. */
interface Plan {
    fun isReady(): Boolean

    fun runFirstStep(): ConnectResult

    fun runNextStep(): ConnectResult

    fun finish(): PooledConnection
}

/** How a step ended: a plan to try next, or the failure. */
class ConnectResult(val nextPlan: Plan?, val failure: IOException?)
