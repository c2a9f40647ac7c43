package loginchat

import app.login.ClickEvent

/* The chat login dialog's events and commands under the names CombinedSuspendLambda's case 6 uses. */
typealias LoginChatEvent = ClickEvent
typealias ChatConfirmAge = ClickEvent.OnClickSelect18YearsOld
typealias ChatLoginGoogle = ClickEvent.OnClickLoginGoogle
typealias ChatLoginGuest = ClickEvent.OnClickLoginGuest
typealias ChatAgeNotConfirmed = app.login.ConfirmAgeCommand
typealias ChatGuestLoggedIn = app.login.LoginSuccessCommand
