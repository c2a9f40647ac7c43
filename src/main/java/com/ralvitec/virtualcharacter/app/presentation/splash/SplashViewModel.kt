/*
 * Backs the splash activity: it holds the guest-login logic and a one-slot event channel that the
 * splash screen collects. On creation it sends the result of callRemoteConfig into that channel.
 * Login requests create a guest session only when TokenExpiryChecker reports no valid token, and
 * SplashEvent.Ready is passed back out through command.
 */
package com.ralvitec.virtualcharacter.app.presentation.splash

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.account.LoginRepositoryHolder
import app.account.ProfileRepositories
import app.account.TokenExpiryChecker
import app.account.UserRepositoryHolder
import app.coroutines.SplashEvent
import app.coroutines.TaskContinuation
import app.helpers.SessionStore
import app.repository.UserRepository
import app.data.holders.IsUserIapUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout

@HiltViewModel
class SplashViewModel @Inject constructor(
    private val application: Application,
    private val loginUC: ProfileRepositories,
    private val isLoggedInUC: TokenExpiryChecker,
    val userLoginUC: LoginRepositoryHolder,
    val isUserIapUseCase: IsUserIapUseCase,
    private val userRepository: UserRepository,
    private val rxPreferences: SessionStore,
    val loginStateUC: UserRepositoryHolder,
) : AndroidViewModel(application) {
    //region DECLARATION
    private val _command = Channel<Any>(1, BufferOverflow.DROP_OLDEST)
    /**
     * Only SplashEvent values reach collectors. With one slot and DROP_OLDEST, a value that has
     * not been collected is replaced by the next send.
     */
    val command = _command.receiveAsFlow().filterIsInstance<SplashEvent>()
    //endregion

    //region INITIALIZATION
    init {
        viewModelScope.launch {
            _command.send(callRemoteConfig())
        }
        // The analytics user properties follow the user, purchases, language and subscription (TaskContinuation 1).
        viewModelScope.launch { TaskContinuation(1, this@SplashViewModel).invoke(this) }
    }
    //endregion

    //region REMOTE CONFIG
    suspend fun callRemoteConfig(): Boolean {
        return try {
            // The block times out after 3000 ms; the catch turns that timeout, like any other
            // exception, into true.
            withTimeout(3000) {
                true
            }

        } catch (e: Exception) {
            e.printStackTrace()
            true
        }
    }
    //endregion

    fun loginFirst(){
        // The flag is written before the login request; SplashActivity.navigateToMain sets it back
        // to false when a first chat opens.
        val session = rxPreferences.getPreferences().edit()
        session.putBoolean("KEY_LOGIN_WHEN_FIRST_CHAT_2", true)
        session.apply()
        loginUC.fetchLoginFirst()
    }

    fun isLoggedIn(): Boolean {
        // This check alone decides whether LoginClickEvent and OnStartToInit call loginFirst.
        return isLoggedInUC.isTokenValid()
    }

    //region EVENT
    fun onEvent(event: SplashEvent) {
        // Each event runs in its own coroutine on viewModelScope and is cancelled when the
        // ViewModel is cleared.
        viewModelScope.launch {
            when (event) {
                is SplashEvent.LoginClickEvent -> {
                    // A guest session, unless one is held (restored or made before).
                    if (!isLoggedIn()) loginFirst()
                }
                is SplashEvent.Ready -> _command.send(event)
                // The welcome screen's start (after a logout): a new guest session, as the splash's login does.
                is SplashEvent.OnStartToInit -> if (!isLoggedIn()) loginFirst()
            }
        }
    }
    //endregion
}
