package app.language.ui

/** language.LanguageEvent under the name the language screen's ViewModel takes. */
typealias LanguageSelection = language.LanguageEvent
