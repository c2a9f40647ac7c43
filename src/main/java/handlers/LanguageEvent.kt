package handlers

/** language.LanguageEvent under the name the first-start language screen uses. */
typealias LanguageEvent = language.LanguageEvent
