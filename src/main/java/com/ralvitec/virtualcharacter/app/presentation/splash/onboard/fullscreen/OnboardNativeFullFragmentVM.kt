/*
 * Keeps the onboarding step and the show-ads flag as read-only StateFlows, which onEvent updates
 * from the two action types.
 */
package com.ralvitec.virtualcharacter.app.presentation.splash.onboard.fullscreen

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import onboard.OnboardAction
import onboard.SetShowAdsAction
import onboard.SetStepAction

@HiltViewModel
class OnboardNativeFullFragmentVM : ViewModel() {

    private val _step = MutableStateFlow(0 to true)
    val step = _step.asStateFlow()

    private val _isShowAds = MutableStateFlow(false)
    val isShowAds = _isShowAds.asStateFlow()

    /**
     * Each action emits from viewModelScope; a StateFlow ignores a value equal to its current one,
     * so selecting step 2 again while it holds (2, true) emits nothing.
     */
    fun onEvent(event: OnboardAction) {
        when (event) {
            is SetStepAction -> {
                viewModelScope.launch {
                    _step.emit(event.step to true)
                }
            }

            is SetShowAdsAction -> {
                viewModelScope.launch {
                    _isShowAds.emit(event.showAds)
                }
            }
        }
    }
}
