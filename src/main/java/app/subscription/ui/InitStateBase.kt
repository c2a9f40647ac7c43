package app.subscription.ui

/** What the subscription screen tells its ViewModel at start; InitState hands it the purchase engine. */
sealed class InitStateBase
