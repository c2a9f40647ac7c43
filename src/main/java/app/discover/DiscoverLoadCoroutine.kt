/*
 * Runs one of five suspending load routines on a DiscoverViewModel, picked by resumeCase. Case 0
 * publishes cached categories and selects the first one. It then collects the levels flow and
 * re-checks ad unlocks on every emission, so it stays suspended while that flow is active. Every
 * other case first writes a new request into the view model's state with isLoading cleared, and
 * then calls loadCharacters.
 */
package app.discover

import com.ralvitec.virtualcharacter.app.domain.entity.api.discover.category.CategoryResponse
import com.ralvitec.virtualcharacter.app.presentation.main.discover.DiscoverViewModel
import kotlinx.coroutines.flow.update

internal class DiscoverLoadCoroutine(
    private val viewModel: DiscoverViewModel,
    private val resumeCase: Int
) {
    suspend fun load() {
        when (resumeCase) {
            0 -> {
                val cate = viewModel.getCategoryCacheUC()
                    .map { CategoryResponse(it.id, it.name) }
                viewModel.getCategoryAll().postValue(cate)
                // cateId is converted with toInt, and an empty cache selects no category.
                cate.firstOrNull()?.cateId?.let {
                    viewModel.onEvent(DiscoverEvent.ClickItemCategory(it.toInt()))
                }
                viewModel.repository.observeLevels()
                    .collect {
                        viewModel.checkWatchAdUnlockCharacter()
                    }
            }
            1 -> {
                val oldState = viewModel.getState().value
                // Reload keeps the count already on screen, for example 25 shown gives limit
                // 25. With nothing shown it falls back to 10.
                val limit = if (oldState.characters.isNotEmpty()) {
                    oldState.characters.size
                } else {
                    10
                }
                viewModel._state.update {
                    it.copy(
                        isLoading = false,
                        request = viewModel.getState().value.request.copy(page = 0, limit = limit)
                    )
                }
                viewModel.loadCharacters()
            }
            2 -> {
                val oldState = viewModel.getState().value
                viewModel._state.update {
                    it.copy(
                        isLoading = false,
                        request = oldState.request.copy(page = 0, limit = 10)
                    )
                }
                viewModel.loadCharacters()
            }
            3 -> {
                // Skips the load-more while a load is pending or once haveMore is false. The page
                // stays as the last search result stored it, and only the limit is reset.
                if (viewModel.getState().value.isLoading.not() && viewModel.getState().value.haveMore) {
                    val oldState = viewModel.getState().value
                    viewModel._state.update {
                        it.copy(
                            isLoading = false,
                            request = oldState.request.copy(limit = 10)
                        )
                    }
                    viewModel.loadCharacters()
                }
            }
            else -> {
                // Replaces the whole request with the filter held in _filterTemp, starting at page
                // 0 with limit 10.
                viewModel._state.update {
                    it.copy(
                        isLoading = false,
                        request = viewModel._filterTemp.value.copy(page = 0, limit = 10)
                    )
                }
                viewModel.loadCharacters()
            }
        }
    }
}
