package events

import app.coroutines.SplashEvent

/** app.coroutines.SplashEvent under the name WelcomeFragment uses. */
typealias ForYouUiState = SplashEvent
