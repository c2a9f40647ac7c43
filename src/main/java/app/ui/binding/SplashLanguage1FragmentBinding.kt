package app.ui.binding

/** The first-run language screen's binding, as its merged collector (app.handlers.LanguageFlowCollector) names it. */
typealias SplashLanguage1FragmentBinding = com.ralvitec.virtualcharacter.app.databinding.FragmentLanguageFirstBinding
