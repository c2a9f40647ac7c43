@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_PARAMETER_TYPE")

package app.datastore

import java.util.concurrent.CancellationException

// Completes the request exceptionally with the given failure, or with a cancellation when there is none
object ScopeCancellationHandler : (UPDATE, Throwable?) -> Unit {
  override fun invoke(msg: UPDATE, failure: Throwable?) {
    // Completing exceptionally lets whoever awaits the completion resume with an error.
    msg.completion.completeExceptionally(failure ?: CancellationException("DataStore scope was cancelled before updateData could complete"))
  }
}
