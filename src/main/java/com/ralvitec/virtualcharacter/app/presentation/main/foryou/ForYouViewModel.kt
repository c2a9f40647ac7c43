/*
 * Holds the For You feed as a StateFlow of ForYouState and delivers one-off ForYouCommand values
 * through a channel. The fragment sends events through onEvent, and each event runs in its own
 * viewModelScope coroutine. loadCharacters requests the page after the current one from
 * UserRepository, passing handlers for the result and for the other outcomes.
 */
package com.ralvitec.virtualcharacter.app.presentation.main.foryou

import app.presentation.callbacks.CoroutineBlock
import app.coroutines.TaskContinuation
import androidx.lifecycle.viewModelScope
import app.flow.MultiTaskSuspendLambda
import com.ralvitec.virtualcharacter.app.domain.entity.api.popular.ListPopularResponse
import com.ralvitec.virtualcharacter.app.presentation.base.BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import app.foryou.ForYouEvent
import app.foryou.ForYouPageLoader
import app.foryou.ForYouState
import app.foryou.ForYouSuspendAction
import javax.inject.Inject
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.repository.UserRepository
import app.usecase.ForYouCacheUseCase
import app.login2.LoginRepositoryHolder

@HiltViewModel
class ForYouViewModel @Inject constructor(
    private val repository: UserRepository,
    flowCurrentGemUseCase: LoginRepositoryHolder,
    val getCharacterPopularCacheUC: ForYouCacheUseCase
) : BaseViewModel() {

    /**
     * Exposes the current gem value held by the login repository.
     */
    val gem = flowCurrentGemUseCase.userLoginRepository.currentGem

    companion object {
        /**
         * The page size that is passed as the limit on every page request.
         */
        const val LIMIT_COUNT = 10
    }

    @JvmField
    val _state: MutableStateFlow<ForYouState> = MutableStateFlow(
        ForYouState(
            false,
            listOf(),
            0,
            LIMIT_COUNT,
            true
        )
    )
    /**
     * A read-only view of _state for collectors.
     */
    val state: StateFlow<ForYouState> = _state.asStateFlow()

    /**
     * With capacity one and DROP_OLDEST, sending never suspends: a new command replaces any
     * command not yet received, so only the latest pending command survives.
     */
    private val _command: Channel<ForYouCommand> =
        Channel(1, BufferOverflow.DROP_OLDEST)
    /**
     * Because receiveAsFlow is used, each command is delivered to one collector only, not
     * broadcast to all of them.
     */
    val command: Flow<ForYouCommand> = _command.receiveAsFlow()

    init {
        viewModelScope.launch { TaskContinuation(4, this@ForYouViewModel).invoke(null) }
    }

    fun loadCharacters() {
        // The page starts at 0, so the first call requests page 1 with limit 10; this method does
        // not store the page number itself.
        val page = state.value.page + 1
        val limit = state.value.limit
        // isLoading is set to true before the request is issued.
        _state.update { it.copy(isLoading = true) }
        repository
            .getListPopularCharacterPage(
                page,
                limit,
                ForYouPageLoader(this, null) as suspend (ListPopularResponse) -> Unit,
                ForYouSuspendAction(0, this, null) as suspend () -> Unit,
                { MultiTaskSuspendLambda(2, this).run(it) }
            )
    }

    fun onEvent(event: ForYouEvent) {
        // Each event gets its own coroutine, so two events sent close together can run at the same
        // time.
        viewModelScope.launch(block = CoroutineBlock(event, this, null, 25))
    }
}
