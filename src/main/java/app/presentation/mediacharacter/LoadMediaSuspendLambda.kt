/*
 * Builds a flow from a nullable id and re-emits all of its values into the given collector, with
 * paramCount picking the source. Either branch falls back to a one-value flow when the id is null.
 */
package app.presentation.mediacharacter

import app.coroutines3.CharacterDetailEvent
import com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.dialog.media_character.MediaCharacterVM
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf

public class LoadMediaSuspendLambda(
    private val viewModel: MediaCharacterVM,
    private val paramCount: Int,
) : suspend (FlowCollector<Any?>, Int?) -> Unit {

    // paramCount 0 follows the character detail; any other value combines the states of indexes 0..3.
    override suspend fun invoke(flowCollector: FlowCollector<Any?>, t: Int?) {
        val flow = if (this.paramCount != 0) {
            t?.let { characterId ->
                val flows = (0..3).map { i ->
                    viewModel.userRepository.getImageStatesByKey(characterId, i)
                }
                // Emits true when at least three of the four image states are true: [true, true,
                // false, true] counts 3 and gives true, while [true, false, false, true] gives
                // false.
                combine(flows) {
                    when (it.count { it }) {
                        4, 3 -> true
                        else -> false
                    }
                }
            } ?: flowOf(false)
        } else {
            t?.let { characterDetailId ->
                viewModel.flowCharacterByIdUC(characterDetailId)
            } ?: flowOf(CharacterDetailEvent.UnknownFailure())
        }
        // invoke stays suspended for as long as the chosen flow keeps emitting.
        flowCollector.emitAll(flow)
        return
    }
}
