package app.coroutines

/** What the splash screen is told: the login button was tapped, the app is ready to go on, or it waits. */
abstract class SplashEvent {
    object LoginClickEvent : SplashEvent()
    object Ready : SplashEvent()
    object Waiting : SplashEvent()
}
