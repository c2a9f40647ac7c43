/*
 * Turns API results into view-model updates, with the branch fixed by type at construction. Type 0
 * emits an error as a toast event and treats a success as a cue to call getListCharacter again.
 * Other types write the list result into _uiState as a MyCharacterUiState with loading turned off.
 */
package app.mycharacter.glue

import com.ralvitec.virtualcharacter.app.domain.entity.api.character.list.ListCharacterResponse
import com.ralvitec.virtualcharacter.app.presentation.main.mycharacter.MyCharacterViewModel
import error.ApiResult
import error.CategoryResult
import error.ErrorResult
import kotlinx.coroutines.flow.FlowCollector
import mycharacterui.MyCharacterUiState

// INHERITANCE: implements FlowCollector<Any>
class MyCharacterViewModelCollector(
    private val model: MyCharacterViewModel,
    private val type: Int
) : FlowCollector<Any> {

    override suspend fun emit(value: Any) {
        when (type) {
            0 -> {
                val result = value as ApiResult<*>
                when (result) {
                    is ErrorResult -> model._eventFlow.emit(ShowErrorToastEvent(result.message))
                    is CategoryResult<*> -> model.getListCharacter() // Reload the list on success
                    else -> Unit
                }
            }
            else -> {
                val result = value as ApiResult<*>
                when (result) {
                    is ErrorResult -> {
                        // On error the screen falls back to the empty state and carries the
                        // message along.
                        model._uiState.value = MyCharacterUiState(isLoading = false, isEmpty = true, error = result.message)
                    }
                    is CategoryResult<*> -> {
                        // The cast throws if a successful result holds anything other than a
                        // ListCharacterResponse.
                        val responseData = result.data as ListCharacterResponse
                        val characters = responseData.data
                        // A null or empty list gives isEmpty = true. A list [a, null] becomes [a].
                        // A list of only nulls, [null], counts as non-empty, so it yields a state
                        // with no characters instead of the empty state.
                        model._uiState.value =
                            if (characters != null && characters.isNotEmpty()) MyCharacterUiState(
                                characters.filterNotNull(), isLoading = false
                            ) else MyCharacterUiState(isLoading = false, isEmpty = true)
                    }
                    else -> Unit
                }
            }
        }
    }
}
