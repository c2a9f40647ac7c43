package notification

/** reminder.ReminderScheduler under the name MainActivity uses. */
typealias NotificationHelper = reminder.ReminderScheduler
