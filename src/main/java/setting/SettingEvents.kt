package setting

import ui.SettingEvent as ProfileEvent

/*
 * The profile tab's events under the names CombinedSuspendLambda's case 11 takes them by. The tab
 * hands each event on as its own command, so an Open* event and its Navigate* command are one.
 */
typealias SettingEvent = ProfileEvent
typealias SettingLogin = ProfileEvent.OnRefresh
typealias OpenLanguage = ProfileEvent.OnChangeLanguage
typealias NavigateLanguage = ProfileEvent.OnChangeLanguage
typealias OpenFeedback = ProfileEvent.OnFeedback
typealias NavigateFeedback = ProfileEvent.OnFeedback
typealias OpenPolicy = ProfileEvent.OnPrivacyPolicy
typealias NavigatePolicy = ProfileEvent.OnPrivacyPolicy
typealias OpenShare = ProfileEvent.OnShareApp
typealias NavigateShare = ProfileEvent.OnShareApp
