package settingevents

/** The profile tab's events for a return from the daily tasks, under the names the callbacks use. */
typealias FromDailyTaskEvent = ui.SettingEvent.FromDailyTaskEvent
typealias FromDailyTaskSecondaryEvent = ui.SettingEvent.FromDailyTaskSecondaryEvent
