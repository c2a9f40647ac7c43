/*
 * Keeps the gift list and the current selection for the gift dialog and merges them into one state
 * flow. The fetch started in init fills the repository flow that this state follows.
 */
package com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.dialog.gif

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.ralvitec.virtualcharacter.app.domain.entity.GiftChat
import dagger.hilt.android.lifecycle.HiltViewModel
import gem.CurrentGemUseCase
import app.gift.ui.EmptyGiftState
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import usecase.GemRepositoryHolder

@HiltViewModel
class ChooseGiftChatVM @Inject constructor(
    private val application: Application,
    private val currentGemUseCase: CurrentGemUseCase,
    val flowGiftChatDataUseCase: GemRepositoryHolder,
) : AndroidViewModel(application) {
    val currentGem = currentGemUseCase.userLoginRepository.currentGem
    /**
     * Null means no gift is chosen; the dialog writes it when an item is tapped and reads it when
     * sending.
     */
    val giftChoose = MutableStateFlow<GiftChat?>(null)

    /**
     * Each new gift list or selection produces a fresh EmptyGiftState pairing the two.
     */
    val uiState = combine(
        flow = flowGiftChatDataUseCase.gemRepository.giftChats,
        flow2 = giftChoose,
        flow3 = currentGem,
        transform = { gifts, giftSelect, currentGem ->
            EmptyGiftState(gifts, giftSelect, currentGem)
        }
    ).stateIn(
        scope = viewModelScope,
        started = SharingStarted.Eagerly,
        initialValue = EmptyGiftState.INITIAL
    )

    init {
        viewModelScope.launch {
            flowGiftChatDataUseCase.gemRepository.fetchGiftChats()
        }
    }

}
