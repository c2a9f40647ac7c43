package j2

import app.coroutines3.OnboardFragmentInjectionTarget
import kotlin.coroutines.Continuation

/** OnboardFragmentInjectionTarget's blocks (the search list's load states fall to its last branch), under the name SearchRequestCollector uses. */
@Suppress("UNCHECKED_CAST")
fun <T> e_2(kind: Int, target: Any?, completion: Continuation<Any?>?) =
    OnboardFragmentInjectionTarget(kind, target, completion) as suspend (T) -> Unit
