package work.constraints.controllers

import kotlinx.coroutines.flow.Flow
import work.Constraints
import work.model.WorkSpec

/** A constraint that work can wait on: whether a spec uses it, and whether it holds it back now. */
interface ConstraintController<T> {
    fun observeConstraints(constraints: Constraints): Flow<Boolean?>

    fun matchesWorkSpec(workSpec: WorkSpec): Boolean

    fun isConstrained(workSpec: WorkSpec): Boolean
}
