/*
 * Wraps a picked Language as a LanguageSelection that compares by value.
 */
package app.language.ui

import com.ralvitec.virtualcharacter.app.domain.entity.language.Language

data class SelectLanguage(val language: Language) : LanguageSelection
