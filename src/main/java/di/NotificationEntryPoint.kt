package di

import app.notification.NotificationEntryPoint

/** app.notification.NotificationEntryPoint under the name the decompiled files use. */
typealias NotificationEntryPoint = NotificationEntryPoint
