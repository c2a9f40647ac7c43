package settings

import ui.SettingEvent

/* The profile tab's commands (SettingEvent) under the names its collector and clicks use. */
typealias OnboardFragmentComponent = SettingEvent
typealias OnboardFragmentInjectionTarget = SettingEvent.OnSubscription
typealias OtherOnboardFragmentComponent = SettingEvent.OnSubscription
typealias ShowGemsCommand = SettingEvent.OnMyWallet
typealias GemUnlockCommand = SettingEvent.OnMyWallet
typealias ShowImageCommand = SettingEvent.FromDailyTaskEvent
typealias ConfigContinuation = SettingEvent.FromDailyTaskSecondaryEvent
typealias OpenProfileCommand = SettingEvent.OnRefresh
