package com.ralvitec.virtualcharacter.app.presentation.main.language

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.coroutines2.CombinedFlow
import app.coroutines2.FlowFactory
import app.coroutines2.LocaleFlow
import app.coroutines2.SharingStrategy
import app.dispatchers.CoroutineDispatchers
import app.helpers.LanguageManager
import app.language.ui.LanguageSelection
import app.language.ui.SelectLanguage
import com.ralvitec.virtualcharacter.app.domain.entity.language.Language
import com.ralvitec.virtualcharacter.app.presentation.main.language.viewholder.LanguageBindableItem
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch

@HiltViewModel
class LanguageFragmentVM @Inject constructor(
    application: Application,
) : AndroidViewModel(application) {

    /**
     * Built once at creation; the item whose language equals the saved one starts selected.
     */
    private val _languages = FlowFactory.createStateFlow(
        Language.ALL.map {
            LanguageBindableItem(
                context = application,
                language = it,
                isSelected = it == LanguageManager.loadSavedLanguage()
            )
        }
    )

    /**
     * Starts at the saved language, matching the initial selection in _languages.
     */
    private val _languageSelected = FlowFactory.createStateFlow(LanguageManager.loadSavedLanguage())
    val languageSelected = LocaleFlow(_languageSelected)

    // Rebuilds the items whenever the list or the selected language changes.
    val languages = FlowFactory.toStateFlow(
        FlowFactory.flowOnDispatcher(
            CombinedFlow(_languages, _languageSelected) { items, selected ->
                items.map {
                    LanguageBindableItem(
                        context = application,
                        language = it.language,
                        isSelected = it.language == selected
                    )
                }
            },
            CoroutineDispatchers.background
        ),
        viewModelScope,
        SharingStrategy(),
        _languages.value
    )

    fun onEvent(event: LanguageSelection) {
        when (event) {
            is SelectLanguage -> {
                viewModelScope.launch {
                    // Takes the first item marked selected; if none is, the selection becomes null
                    // and no item shows as selected.
                    _languageSelected.value = _languages.value.find { it.selected }?.language
                }
            }
        }
    }
}
