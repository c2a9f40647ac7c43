package dispatch

import callback.CredentialCallback
import credentials.ExecutorTask
import java.util.concurrent.Executor

/** The clear-credential success step: ExecutorTask's ordinal 1 hands the callback an empty result on the executor. */
@Suppress("UNUSED_PARAMETER")
fun DispatchTask(ordinal: Int, executor: Executor, callback: CredentialCallback) = ExecutorTask(executor, callback, null)
