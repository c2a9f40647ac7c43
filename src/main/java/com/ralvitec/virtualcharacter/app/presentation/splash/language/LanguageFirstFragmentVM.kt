/*
 * Holds the picker's language rows and the current selection as flows. combine merges the fixed
 * row list with the selected language and rebuilds every row with its selected flag on the Default
 * dispatcher. onEvent is the only method here that changes the selection.
 */
package com.ralvitec.virtualcharacter.app.presentation.splash.language

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import com.ralvitec.virtualcharacter.app.domain.entity.language.Language
import com.ralvitec.virtualcharacter.app.presentation.main.language.viewholder.LanguageBindableItem
import dagger.hilt.android.lifecycle.HiltViewModel
import app.coroutines2.f2_2
import handlers.LanguageEvent
import app.handlers.LanguageSelectEvent
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@HiltViewModel
class LanguageFirstFragmentVM @Inject constructor(
    @JvmField val application: Application
) : AndroidViewModel(application) {

    /**
     * Seed rows start unselected; languages replaces their flags.
     */
    private val _languages = MutableStateFlow(Language.ALL.map {
        LanguageBindableItem(
            application,
            it,
            false
        )
    })
    val _languageSelected = MutableStateFlow<Language?>(null)
    val languageSelected: StateFlow<Language?> = _languageSelected.asStateFlow()
    /**
     * Rows are matched on languageCode. Picking a language with code X marks the X row true and
     * all others false; with null selected, every row is false.
     */
    val languages = combine(
        _languages,
        _languageSelected
    ) { listItem, selected ->
        listItem.map {
            LanguageBindableItem(
                application,
                it.language,
                it.language.languageCode == selected?.languageCode
            )
        }
    }.flowOn(
        Dispatchers.Default
    ).stateIn(
        viewModelScope,
        f2_2(),
        listOf()
    )

    /**
     * Only LanguageSelectEvent is handled and other events do nothing. Setting an equal language
     * again causes no new emission.
     */
    fun onEvent(event: LanguageEvent) {
        when (event) {
            is LanguageSelectEvent -> {
                viewModelScope.launch {
                    _languageSelected.value = event.language
                }
            }
        }
    }
}
