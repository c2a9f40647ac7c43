/*
 * Holds the state behind a character media dialog. Setting characterId feeds one character flow,
 * and the loading flag, the skin flag and the floating-button choice are all derived from it.
 * chatId, the local _state, the character, the photo and video unlock configs and the language
 * flow are merged into a single MediaCharacterState on Dispatchers.Default. Popup commands from
 * onEvent go to ChatUnlockCoroutine together with this view model. Until a caller sets
 * characterId, the derived flows emit only their defaults.
 */
package com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.dialog.media_character

import android.app.Application
import android.content.Context

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.Dispatchers

import com.core.adslib.sdk.ads.AdManager


import dagger.hilt.android.lifecycle.HiltViewModel

import app.coroutines2.f2_2
import app.coroutines2.y1_2

import view.reward.FabHidden
import view.reward.FabHoliday
import view.reward.FabState
import view.reward.FabWatchAd

import app.login2.LoginRepositoryHolder

import javax.inject.Inject

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

import app.helpers.LanguageManager

import app.presentation.mediacharacter.MediaCharacterState
import mediacharacter.PopupCommand
import app.presentation.mediacharacter.ChatUnlockCoroutine
import com.core.adslib.sdk.iap.inapp.model.Config
import com.ralvitec.virtualcharacter.app.domain.entity.cache.relations.CharacterDetailLocal

import repository.UserRepository

import usecase.FlowCharacterByIdUseCase
import usecase.FlowConfigUnlockPhotoUseCase
import usecase.FlowConfigUnlockVideoUseCase
import usecase.MinusGemUseCase
import usecase.UnlockMediaUseCase

@HiltViewModel
class MediaCharacterVM @Inject constructor(
    private val application: Application,
    val userRepository: UserRepository,
    val flowCharacterByIdUC: FlowCharacterByIdUseCase,
    val currentGemUseCase: LoginRepositoryHolder,
    private val flowConfigUnlockPhotoUseCase: FlowConfigUnlockPhotoUseCase,
    private val flowConfigUnlockVideoUseCase: FlowConfigUnlockVideoUseCase,
    val minusGemUseCase: MinusGemUseCase,
    val unlockMediaUC: UnlockMediaUseCase
) : AndroidViewModel(application) {
    var isShowSkin = false

    /**
     * Both ids stay null until a caller writes them.
     */
    val chatId = MutableStateFlow<Int?>(null)
    val characterId = MutableStateFlow<Int?>(null)

    /**
     * flatMapLatest cancels the previous character's flow whenever characterId changes, so a stale
     * id never emits into the new one. A null id emits null.
     */
    private val character = characterId.flatMapLatest { id ->
        if (id == null) flowOf(null) else flowCharacterByIdUC(id)
    }.stateIn(viewModelScope, y1_2.a, null)

    /**
     * Collects the use case separately from character. For id 5 with no row yet the flow maps null
     * to true, so it is loading. A null id gives false.
     */
    val isLoading = characterId.flatMapLatest { id ->
        if (id == null) flowOf(false) else flowCharacterByIdUC(id).map { it == null }
    }.stateIn(viewModelScope, y1_2.a, false)

    /**
     * False both when there is no character and when hasSkin is false or null.
     */
    val haveMediaCharacterSkin = character.map { it?.hasSkin == true }
        .stateIn(viewModelScope, y1_2.a, false)

    val _showFabEvent = MutableStateFlow(true)
    /**
     * Either input alone keeps the event button on. With _showFabEvent false and a skinned
     * character it still yields true.
     */
    private val showFabEvent = _showFabEvent.combine(haveMediaCharacterSkin) { showEvent, haveSkin ->
        showEvent || haveSkin
    }.stateIn(viewModelScope, y1_2.a, false)

    val _showFabRewardAd = MutableStateFlow<Boolean?>(null)
    /**
     * A non-null _showFabRewardAd overrides the ad state. Null falls back to whether
     * AdManager.rewardAd.state holds a value. For example, a null flag with a non-null state gives
     * true, and a false flag gives false whatever the state.
     */
    private val showFabRewardAd = _showFabRewardAd.combine(AdManager.rewardAd.state) { value, state ->
        value ?: (state != null)
    }.stateIn(viewModelScope, y1_2.a, false)

    /**
     * The holiday button while the event flag is on, else the reward-ad button while its flag is on.
     */
    val showFab = showFabRewardAd.combine(showFabEvent) { reward, event ->
        if (event) FabHoliday else if (reward) FabWatchAd else FabHidden
    }.stateIn(viewModelScope, f2_2(), FabHidden)

    /**
     * Capacity 1 with DROP_OLDEST means sending never suspends, and a second command sent before
     * collection replaces the first. receiveAsFlow delivers each command to only one collector.
     */
    val _command = Channel<PopupCommand>(1, BufferOverflow.DROP_OLDEST)
    val command = _command.receiveAsFlow()

    /**
     * Local part of the state. The combined flow below overwrites its chatId, character and photo
     * config on every emission.
     */
    val _state = MutableStateFlow(MediaCharacterState())
    /**
     * Six flows go through combine's array overload, so each slot is cast back by index. Slots 4
     * and 5 only trigger a recompute, and the video config is read inside copy from a fresh call's
     * value.
     */
    val state = combine(
        _state,
        chatId,
        character,
        flowConfigUnlockPhotoUseCase(),
        flowConfigUnlockVideoUseCase(),
        LanguageManager.languageFlow
    ) { values ->
        (values[0] as MediaCharacterState).copy(
            chatId = values[1] as Int?,
            character = values[2],
            configPhotoUnlock = values[3]
        )
    }.flowOn(Dispatchers.Default)
        .stateIn(viewModelScope, f2_2(), MediaCharacterState())

    /**
     * Recomputed on every access, not cached.
     */
    val context: Context
        get() = LanguageManager.attachLocale(application)

    /**
     * Used only by the combine above. The photo config is cast to a non-null Config, so a null
     * value in that slot throws.
     */
    private fun MediaCharacterState.copy(chatId: Int?, character: Any?, configPhotoUnlock: Any?) =
        stateOf(this, chatId, character as CharacterDetailLocal?, configPhotoUnlock as Config, flowConfigUnlockVideoUseCase().value)

    /**
     * Each event gets its own coroutine in viewModelScope, so events can overlap, and they are
     * cancelled when the view model is cleared.
     */
    fun onEvent(event: PopupCommand) {
        viewModelScope.launch { ChatUnlockCoroutine(event, this@MediaCharacterVM) }
    }
}
