package app.coroutines3

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The block DailyTaskVM launches for a task event, under the name and in the form (input, target,
 * completion, kind) it builds it: OnboardFragmentInjectionTarget's case of that kind, run with the input.
 */
@Suppress("FunctionName", "UNCHECKED_CAST")
fun UiCoroutineLambda(input: Any?, target: Any, completion: Continuation<*>?, kind: Int): suspend CoroutineScope.() -> Unit =
    OnboardFragmentInjectionTarget(input, target, completion as Continuation<Any?>?, kind) as suspend CoroutineScope.() -> Unit
