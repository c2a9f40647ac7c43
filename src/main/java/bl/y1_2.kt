package bl

import kotlinx.coroutines.Job
import kotlin.coroutines.cancellation.CancellationException

/** A coroutine Job under R8's name, as cancelPrevious cancels it: a is cancel. */
class y1_2(@JvmField val job: Job) {
    fun a(cause: CancellationException?) = job.cancel(cause)
}
