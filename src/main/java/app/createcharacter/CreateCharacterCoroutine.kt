/*
 * Runs one of several view model coroutine bodies chosen by caseIndex: emitting an error toast on
 * the event flow, delegating category or tag fetches, or requesting a random character. The two
 * random request branches differ only in the request's second argument and in the indices given to
 * CharacterRequestSuspend and CharacterFormCollector, which are paired crosswise (1 with 0, then 0
 * with 1).
 */
package app.createcharacter

import app.chat.AppRepository
import app.chat.CharacterRequestSuspend
import com.ralvitec.virtualcharacter.app.domain.entity.api.character.random.RandomCharacterRequest
import com.ralvitec.virtualcharacter.app.presentation.main.create_character.CreateCharacterViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

// One class for several view model coroutines; caseIndex picks which one runs.
class CreateCharacterCoroutine(
    private val viewModel: CreateCharacterViewModel,
    private val caseIndex: Int
) : suspend (CoroutineScope) -> Unit {


    override suspend fun invoke(scope: CoroutineScope) {
        when(caseIndex){
            0 -> viewModel._eventFlow.emit(ShowErrorToast("Failed to generate any images. Please try again."))
            1 -> viewModel.fetchCategories()
            2 -> viewModel.fetchTags()
            3 ->  viewModel._eventFlow.emit(ShowErrorToast("Please gen an image or choose a reference photo to continue"))
            4 -> {
                val request = RandomCharacterRequest("3","2","0")
                // The cast throws if the view model's repository is not an AppRepository.
                val repository = viewModel.repository as AppRepository
                // flowOn(Dispatchers.IO) moves the upstream request onto the IO dispatcher, while
                // collection, and so the collector's updates, stays in the calling coroutine's
                // context.
                flow(CharacterRequestSuspend(repository, request, null, 1))
                    .flowOn(Dispatchers.IO)
                    .collect(CharacterFormCollector(viewModel,0))
            }
            else -> {
                val request = RandomCharacterRequest("3","1","0")
                val repository = viewModel.repository as AppRepository
                flow(CharacterRequestSuspend(repository, request, null, 0))
                    .flowOn(Dispatchers.IO)
                    .collect(CharacterFormCollector(viewModel,1))
            }
        }
    }

}
