package app.chat

import app.presentation.mediacharacter.MediaCharacterState
import kotlin.coroutines.Continuation

/**
 * A combine step that pairs the latest values of two flows; [kind] 1 (the media gallery, as
 * PurchaseFlowTask's case 1) pairs the sheet's behavior with the state's items.
 */
class StatePairTransform(val arity: Int, val kind: Int, val completion: Continuation<*>?) : suspend (Any?, Any?) -> Pair<Any?, Any?> {
    constructor(arity: Int, completion: Continuation<*>?) : this(arity, 0, completion)

    override suspend fun invoke(first: Any?, second: Any?): Pair<Any?, Any?> =
        if (kind == 1) Pair(first, (second as MediaCharacterState).bindableItems) else Pair(first, second)
}
