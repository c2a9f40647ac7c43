package app.chat

import kotlin.coroutines.Continuation

/** A combine step that pairs the latest values of two flows (first, second). */
class StatePairTransform(val arity: Int, val kind: Int, val completion: Continuation<*>?) : suspend (Any?, Any?) -> Pair<Any?, Any?> {
    constructor(arity: Int, completion: Continuation<*>?) : this(arity, 0, completion)

    override suspend fun invoke(first: Any?, second: Any?): Pair<Any?, Any?> = Pair(first, second)
}
