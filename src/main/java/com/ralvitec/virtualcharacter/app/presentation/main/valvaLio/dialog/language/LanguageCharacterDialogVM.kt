/*
 * Keeps one LanguageBindableItem for each entry in Language.ALL and exposes the list as a
 * StateFlow whose selection flags follow LanguageManager.languageFlow. A selection event waits
 * briefly, stores the language through LanguageManager, and then re-flags the same item objects.
 * Both flows share those item instances.
 */
package com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.dialog.language

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.ralvitec.virtualcharacter.app.domain.entity.language.Language
import com.ralvitec.virtualcharacter.app.presentation.main.language.viewholder.LanguageBindableItem
import dagger.hilt.android.lifecycle.HiltViewModel
import app.helpers.LanguageManager
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import language.LanguageEvent
import app.language.SelectLanguageEvent

@HiltViewModel
class LanguageCharacterDialogVM @Inject constructor(
    private val application: Application
) : AndroidViewModel(application) {

    /**
     * Initial flags compare each language with the saved one; loadSavedLanguage is called once per
     * entry.
     */
    private val _languages = MutableStateFlow(Language.ALL.map { language ->
        LanguageBindableItem(application, language, isSelected = language == LanguageManager.loadSavedLanguage())
    })

    /**
     * combine reruns whenever either the item list or the manager's current language emits. apply
     * mutates the existing items and returns them, so no new item objects are created.
     */
    val languages = _languages
        .combine(LanguageManager.languageFlow) { languages, selectedCode ->
            languages.map {
                it.apply {
                    // Matching is done by languageCode, so two Language values with the same code
                    // would both be marked selected.
                    this.isSelected = this.language.languageCode == selectedCode.languageCode
                }
            }
        }
        .flowOn(Dispatchers.IO)
        .stateIn(viewModelScope, SharingStarted.Eagerly, _languages.value)

    fun onEvent(event: LanguageEvent) {
        when (event) {
            is SelectLanguageEvent -> {
                viewModelScope.launch {
                    // The 300 ms pause happens inside viewModelScope, so the save still completes
                    // if the dialog is dismissed during the wait.
                    delay(300)

                    LanguageManager.setLanguage(application, event.language)

                    // Copies the list reference only; the copy holds the same item objects the
                    // combined flow also mutates.
                    val newLanguages = ArrayList(_languages.value)

                    newLanguages.forEach {
                        // Exactly one row ends up selected, provided the language codes in
                        // Language.ALL are unique.
                        it.isSelected = if (it.language.languageCode == event.language.languageCode) true else false
                    }

                    _languages.value = newLanguages
                }
            }
        }
    }

}
