/*
 * Event carrying the chosen language, whose toString prints the name SelectLanguage.
 */
package app.language

import com.ralvitec.virtualcharacter.app.domain.entity.language.Language

data class SelectLanguageEvent(
    val language: Language
) : OnboardFragmentComponent {
    override fun toString(): String = "SelectLanguage(language=$language)"
}
