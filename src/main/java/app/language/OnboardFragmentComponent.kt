package app.language

/** language.LanguageEvent under the name SelectLanguageEvent implements. */
typealias OnboardFragmentComponent = language.LanguageEvent
