/*
 * Backs the screen's requests by turning each one into a coroutine that runs unlockVideo with this
 * view model. The repositories and use cases it may need are injected here. Output goes back to
 * the fragment through a one-slot command channel and the characterName state flow.
 */
package com.ralvitec.virtualcharacter.app.presentation.main.cyviro

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.helpers.LanguageManager
import app.login2.LoginRepositoryHolder
import app.domain.CharacterRepository
import app.data.holders.GetMediaLocalByUrlAndTypeUseCase
import app.data.holders.UnlockMediaUseCase
import cyviro.CyviRoEvent
import cyviro.CyviRoRequest
import cyviro.unlockVideo
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

@HiltViewModel
class CyviRoVM @Inject constructor(
    private val application: Application,
    val getCharacterByIdUC: CharacterRepository,
    val currentGemUseCase: LoginRepositoryHolder,
    val getMediaLocalByUrlAndTypeUC: GetMediaLocalByUrlAndTypeUseCase,
    val unlockMediaUC: UnlockMediaUseCase,
) : AndroidViewModel(application) {
    /**
     * Computed on every read by passing the application through LanguageManager.attachLocale.
     */
    val context: Context
        get() = application.let(LanguageManager::attachLocale)

    /**
     * With one slot and DROP_OLDEST, sending never suspends, and a command nobody has collected
     * yet is replaced by the newer one.
     */
    val _command = Channel<CyviRoEvent>(
        capacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    /**
     * receiveAsFlow hands each command to only one collector.
     */
    val command = _command.receiveAsFlow()


    fun onEvent(event: CyviRoRequest) {
        // Each event launches its own coroutine, so repeated events can run at the same time.
        viewModelScope.launch { unlockVideo(event, this@CyviRoVM) }
    }

    /**
     * Holds an empty string until something sets it.
     */
    val _characterName = MutableStateFlow("")
    val characterName = _characterName.asStateFlow()
}
