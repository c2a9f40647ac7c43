/*
 * Base for constraint controllers: a subclass supplies constraintId, matchesWorkSpec and
 * isConstrained(value), and the base keeps the tracker and fixes how they combine in
 * observeConstraints and isConstrained(workSpec).
 */
package work.constraints.controllers

import app.coroutine.CombinedSuspendLambda
import app.coroutines2.FlowFactory
import kotlinx.coroutines.flow.Flow
import work.Constraints
import work.constraints.trackers.ConstraintTracker
import work.model.WorkSpec

abstract class BaseConstraintController<T>(tracker: ConstraintTracker<T>) : ConstraintController<T> {
    val constraintTracker: ConstraintTracker<T> = tracker

    abstract val constraintId: Int

    final override fun observeConstraints(constraints: Constraints): Flow<Boolean?> {
        return FlowFactory.createFlow(CombinedSuspendLambda(17, this, null))
    }

    abstract fun isConstrained(value: T): Boolean

    /**
     * True only when both parts hold; matchesWorkSpec is checked first, so the tracker is not read
     * for a spec that does not use this constraint.
     */
    final override fun isConstrained(workSpec: WorkSpec): Boolean {
        return matchesWorkSpec(workSpec) && isConstrained(constraintTracker.a())
    }
}
