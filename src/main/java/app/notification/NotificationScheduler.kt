package app.notification

/** reminder.ReminderScheduler under the name MainResultHandler uses. */
typealias NotificationScheduler = reminder.ReminderScheduler
