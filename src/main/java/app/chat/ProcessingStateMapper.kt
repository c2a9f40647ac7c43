/*
 * Adapts a flow of processing-state maps so that one state is forwarded downstream: the entry
 * keyed "conversationId-characterId", such as "12-7", or Idle when that key is missing.
 */
package app.chat

import com.ralvitec.virtualcharacter.app.domain.entity.api.ApiProcessingState
import kotlinx.coroutines.flow.FlowCollector

class ProcessingStateMapper(
    private val downstream: FlowCollector<ApiProcessingState<*>>,
    private val conversationId: Int,
    private val characterId: Int,
) : FlowCollector<Map<String, ApiProcessingState<*>>> {
    override suspend fun emit(value: Map<String, ApiProcessingState<*>>) {
        downstream.emit(
            value["$conversationId-$characterId"] ?: ApiProcessingState.Idle,
        )
    }
}
