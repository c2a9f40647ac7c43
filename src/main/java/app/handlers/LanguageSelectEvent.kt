package app.handlers

import app.language.SelectLanguageEvent

/** app.language.SelectLanguageEvent under the name the first-start language screen uses. */
typealias LanguageSelectEvent = SelectLanguageEvent
