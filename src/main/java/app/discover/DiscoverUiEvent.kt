package app.discover

/** What DiscoverViewModel tells the screen to do once (its command). */
abstract class DiscoverUiEvent

/* The commands under the names the screen's collector uses. */
typealias ChatItem = Chat
typealias SelectLimitToast = Toast
typealias OnboardNativeFullFragmentComponent = discover.LoadingCommand
