package app.presentation.mediacharacter

import bl.y1_2
import com.ralvitec.virtualcharacter.app.domain.entity.api.ApiProcessingState
import app.coroutines3.n0_2
import kotlinx.coroutines.flow.FlowCollector
import v3.NoOption
import v3.Option
import kotlin.coroutines.Continuation

/**
 * True when at least one state is still processing; an empty array yields false.
 */
internal suspend fun FlowCollector<Boolean>.emitProcessingState(states: Array<out ApiProcessingState<*>>) {
    emit(states.any { it is ApiProcessingState.Processing })
}

/**
 * An empty array, or one holding only NoOption, yields NoOption.
 */
internal suspend fun FlowCollector<Option>.emitFirstChoice(items: Array<out Option>) {
    emit(items.firstOrNull { it != NoOption } ?: NoOption)
}

internal suspend fun cancelPrevious(
    first: n0_2,
    second: n0_2
): n0_2 {
    // Cancel the job held by the previous value before handing over the next one.
    (first.b.e as y1_2).a(null)
    return second
}

/**
 * CombinedFlow's combine steps, by mode: 0 emits whether any of the states is still processing, any
 * other mode the first present choice.
 */
@Suppress("UNCHECKED_CAST")
class ProcessingStateLambda(arity: Int, private val mode: Int, completion: Continuation<Any?>?) :
    suspend (FlowCollector<Any?>, Array<Any?>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Any?>, values: Array<Any?>) {
        if (mode == 0) {
            (collector as FlowCollector<Boolean>).emitProcessingState(values as Array<out ApiProcessingState<*>>)
        } else {
            (collector as FlowCollector<Option>).emitFirstChoice(values as Array<out Option>)
        }
    }
}
