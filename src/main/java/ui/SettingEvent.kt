package ui

/** What the user asked for on the profile tab; SettingViewModel hands each on as a command. */
abstract class SettingEvent {
    object OnRefresh : SettingEvent()
    object OnSubscription : SettingEvent()
    object OnDailyTask : SettingEvent()
    object OnMyWallet : SettingEvent()
    object OnJoinDiscord : SettingEvent()
    object OnFeedback : SettingEvent()
    object OnRateApp : SettingEvent()
    object OnShareApp : SettingEvent()
    object OnTermOfUse : SettingEvent()
    object OnPrivacyPolicy : SettingEvent()
    object OnLogOut : SettingEvent()
    object OnDeleteAccount : SettingEvent()
    object OnChangeLanguage : SettingEvent()
    object OnMyCharacter : SettingEvent()
    /** Back from the store's daily tasks, sent to find a character (1) or to the chats (2). */
    object FromDailyTaskEvent : SettingEvent()
    object FromDailyTaskSecondaryEvent : SettingEvent()
}
