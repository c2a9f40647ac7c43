/*
 * Relays navigation requests to one UI collector as command objects sent through a channel, and
 * calls the login use case once when the view model is created. Each show method only enqueues a
 * command, and whoever collects command decides what to display. The channel holds one element and
 * drops the oldest, so a burst of requests made before collection leaves only the newest pending,
 * and trySend never has to suspend.
 */
package com.ralvitec.virtualcharacter.app.presentation.main

import app.account.LoginRepositoryHolder
import app.account.TokenExpiryChecker
import app.coroutines.TaskContinuation
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.main.handlers.CheckShowBackValvaLioPopup
import app.main.handlers.CheckUserFlowAndShowAction
import app.main.handlers.ShowAddGemStore
import app.main.handlers.ShowValvaLio
import app.main.handlers.ShowVideo
import dagger.hilt.android.lifecycle.HiltViewModel
import app.helpers.SessionStore
import javax.inject.Inject
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import repository.UserRepository
import app.data.holders.IsUserIapUseCase

@HiltViewModel
class MainViewModel @Inject constructor(
    private val application: Application,
    val userRepository: UserRepository,
    val rxPreferences: SessionStore,
    val isUserIapUseCase: IsUserIapUseCase,
    val userLoginUC: LoginRepositoryHolder,
    private val isLoggedInUC: TokenExpiryChecker,
) : AndroidViewModel(application) {

    private val _command = Channel<Any>(1, BufferOverflow.DROP_OLDEST)
    /**
     * receiveAsFlow hands each command to a single collector and consumes it, so a command is not
     * replayed to a later collector.
     */
    val command = _command.receiveAsFlow()

    /** The bottom bar's tabs that a screen can ask MainActivity to switch to. */
    enum class MainScreen { ForYou, Discover, Message, CreateCharacter, Profile }

    private val _screens = Channel<MainScreen>(1, BufferOverflow.DROP_OLDEST)
    val screens = _screens.receiveAsFlow()

    fun showScreen(screen: MainScreen) {
        _screens.trySend(screen)
    }

    fun showAddGemStore() {
        _command.trySend(ShowAddGemStore)
    }

    fun checkShowBackValvaLioPopup() {
        _command.trySend(CheckShowBackValvaLioPopup)
    }

    init {
        viewModelScope.launch {
            userLoginUC()
            // The analytics user properties then follow the user, purchases, language and subscription.
            TaskContinuation(5, this@MainViewModel).invoke(this)
        }
    }

    fun checkUserFlowAndShowActionFirst(){
        _command.trySend(CheckUserFlowAndShowAction)
    }

    /**
     * Evaluated on every call with nothing cached, so the answer follows the current token state.
     */
    fun isLoggedIn(): Boolean = isLoggedInUC.isTokenValid()

    fun showValvaLio(characterId: Int, chatId: Int?, isEditCharacter: Boolean, fromTrigger : String){
        _command.trySend(ShowValvaLio(characterId, chatId ,isEditCharacter, fromTrigger))
    }

    fun showVideo(characterId: Int, chatId: Int, videoUrl: String){
        _command.trySend(ShowVideo(characterId, chatId, videoUrl))
    }

}
