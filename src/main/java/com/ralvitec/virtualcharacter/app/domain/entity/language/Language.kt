package com.ralvitec.virtualcharacter.app.domain.entity.language

/**
 * A language the app can be shown in. languageCodeCharacter is the language the characters are
 * asked to answer in (the API's target_language); urlFlag is the flag picture shown beside it.
 */
data class Language(
    val languageCode: String,
    val countryCode: String,
    val countryName: String,
    val languageCodeCharacter: String,
    val urlFlag: String
) {
    companion object {
        val unitedStates = Language("en", "US", "English", "English", flag("us"))

        val ALL = listOf(
            unitedStates,
            Language("es", "ES", "Español", "Spanish", flag("es")),
            Language("fr", "FR", "Français", "French", flag("fr")),
            Language("de", "DE", "Deutsch", "German", flag("de")),
            Language("pt", "BR", "Português", "Portuguese", flag("br")),
            Language("ja", "JP", "日本語", "Japanese", flag("jp")),
        )

        private fun flag(country: String) = "file:///android_asset/flags/$country.png"
    }
}
