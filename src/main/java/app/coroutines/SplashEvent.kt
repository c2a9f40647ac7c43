package app.coroutines

/**
 * What the splash screens tell the splash ViewModel or are told: the login button was tapped, Start
 * was tapped on the welcome screen, the app is ready to go on, or it waits.
 */
abstract class SplashEvent {
    object LoginClickEvent : SplashEvent()
    object OnStartToInit : SplashEvent()
    object Ready : SplashEvent()
    object Waiting : SplashEvent()
}
