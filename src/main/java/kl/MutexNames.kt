package kl

import kotlinx.coroutines.sync.Mutex

// kotlinx.coroutines' mutex under the names LambdaDispatcher's case 21 uses
// (the unlock that runs when a lock's waiter is cancelled).

typealias c_2 = Mutex

/** The second value the case's constructor takes and never reads: the mutex's waiting continuation. */
typealias b_2 = kotlinx.coroutines.CancellableContinuation<Unit>

fun Mutex.g(owner: Any?) = unlock(owner)
