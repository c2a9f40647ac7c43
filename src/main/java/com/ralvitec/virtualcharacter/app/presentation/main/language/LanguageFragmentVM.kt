/*
 * Keeps the list of all languages and the current choice, and merges them into bindable items in
 * which only the chosen language is marked. The choice starts from the saved language and changes
 * only through onEvent; nothing is saved here.
 */
package com.ralvitec.virtualcharacter.app.presentation.main.language

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.helpers.LanguageManager
import app.language.ui.LanguageSelection
import app.language.ui.SelectLanguage
import com.ralvitec.virtualcharacter.app.domain.entity.language.Language
import com.ralvitec.virtualcharacter.app.presentation.main.language.viewholder.LanguageBindableItem
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@HiltViewModel
class LanguageFragmentVM @Inject constructor(
    application: Application,
) : AndroidViewModel(application) {

    /**
     * Built once from Language.ALL, calling loadSavedLanguage for each item; these flags serve
     * only as the initial value of languages.
     */
    private val _languages = MutableStateFlow(
        Language.ALL.map {
            LanguageBindableItem(
                context = application,
                language = it,
                isSelected = it == LanguageManager.loadSavedLanguage()
            )
        }
    )

    val _languageSelected = MutableStateFlow(LanguageManager.loadSavedLanguage())
    val languageSelected = _languageSelected.asStateFlow()

    // Rebuilds the items whenever the list or the selected language changes.
    val languages = combine(_languages, _languageSelected) { items, selected ->
        items.map {
            // With items for languages A and B and B selected, A's item is rebuilt unselected and
            // B's selected. The rebuild runs on Dispatchers.Default, and collectors see
            // _languages.value until the first result arrives.
            LanguageBindableItem(
                context = application,
                language = it.language,
                isSelected = it.language == selected
            )
        }
    }.flowOn(Dispatchers.Default).stateIn(viewModelScope, SharingStarted.WhileSubscribed(), _languages.value)

    fun onEvent(event: LanguageSelection) {
        when (event) {
            is SelectLanguage -> {
                viewModelScope.launch {
                    // The tapped row's language becomes the selection; the list follows it.
                    _languageSelected.value = event.language
                }
            }
        }
    }
}
