package app.repository

import app.flow.MultiTaskSuspendLambda

/**
 * The account session's task [task] as MultiTaskSuspendLambda's case 11 launches it on the session's
 * scope. Only task 0 exists: the session's load (the gem balance, then the signed-in user's id),
 * MultiTaskSuspendLambda's case 6.
 */
@Suppress("UNUSED_PARAMETER")
fun AccountTaskLambda(task: Int, repository: AccountRepository) = MultiTaskSuspendLambda(6, repository)
