package com.ralvitec.virtualcharacter.app.presentation.main.cyviro

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.helpers.LanguageManager
import app.login2.LoginRepositoryHolder
import app.usecase.CharacterRepository
import app.usecase.GetMediaLocalByUrlAndTypeUseCase
import app.usecase.UnlockMediaUseCase
import cyviro.Init
import app.cyviro.MoveToBuyGem
import app.cyviro.UnlockSuccess
import cyviro.CyviRoRequest
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

@HiltViewModel
class CyviRoVM @Inject constructor(
    private val application: Application,
    private val getCharacterByIdUC: CharacterRepository,
    private val currentGemUseCase: LoginRepositoryHolder,
    private val getMediaLocalByUrlAndTypeUC: GetMediaLocalByUrlAndTypeUseCase,
    private val unlockMediaUC: UnlockMediaUseCase,
) : AndroidViewModel(application) {
    val context: Context
        get() = application.let(LanguageManager::attachLocale)

    /**
     * With capacity 1 and DROP_OLDEST, send never suspends. While nobody collects, only the newest
     * command is kept. receiveAsFlow hands each command to a single collector, once.
     */
    private val _command = Channel<CyviRoRequest>(
        capacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    val command = _command.receiveAsFlow()


    fun onEvent(event: CyviRoRequest) {
        // Each event launches its own coroutine, so repeated events can run unlock requests at the
        // same time.
        viewModelScope.launch {
            when (event) {
                is Init -> {
                    // Missing gem data, or missing local media, is passed to the unlock use case
                    // as 0.
                    val currentGem = currentGemUseCase()
                    val video = getMediaLocalByUrlAndTypeUC(event.mediaType, event.mediaUrl).firstOrNull()
                    val result = unlockMediaUC(
                        AppUtils.getUserId(context),
                        AppUtils.getDeviceId(context),
                        event.mediaUrl,
                        event.mediaType.toString(),
                        currentGem?.numberGem ?: 0,
                        video?.cost ?: 0
                    )
                    // Any result other than success == true, including a null result, leads to the
                    // buy-gem screen.
                    if (result?.success == true) {
                        _command.send(UnlockSuccess)
                    } else {
                        _command.send(MoveToBuyGem(FragmentGetGemsScreen.UNLOCK_MEDIA))
                    }
                }
                else -> {}
            }
        }
    }

    private val _characterName = MutableStateFlow("")
    val characterName = _characterName.asStateFlow()
}
