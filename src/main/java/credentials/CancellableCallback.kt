/*
 * Adapts a credential request's completion to a (Void?) -> Unit callback: each invoke builds a
 * DispatchTask with ordinal 1 from the executor and continuation, then runs it unless the
 * cancellation check reports the signal as cancelled.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package credentials

import android.os.CancellationSignal
import androidx.credentials.playservices.CredentialProviderPlayServicesImpl
import callback.CredentialCallback
import dispatch.DispatchTask
import java.util.concurrent.Executor

class CancellableCallback(
    val cancellationSignal: CancellationSignal?,
    val executor: Executor,
    val continuation: CredentialCallback
) :
    (Void?) -> Unit {
    override fun invoke(result: Void?) {
        val task = DispatchTask(1, executor, continuation)
        // The callback only runs while the request has not been cancelled.
        if (!CredentialProviderPlayServicesImpl.cancellationReviewer(cancellationSignal)) {
            task.invoke()
        }
    }
}
