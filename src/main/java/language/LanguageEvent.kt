package language

/** An event of a language list's ViewModel (a language chosen). */
interface LanguageEvent
