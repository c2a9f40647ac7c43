package discover

import app.discover.DiscoverUiEvent

/** What Discover's screens ask DiscoverViewModel for (DiscoverViewModel.onEvent). */
abstract class Event

/** The list again from its first page (a first load, a refresh). */
object FragmentComponentEntry : Event()

/** The last load again, its list replaced. */
object DiscoverRetry : Event()

/** A native ad is ready: the list is rebuilt with ad slots. */
object OnboardAdsCallback : Event()

/** The filter's age range and tags cleared, the list from its first page. */
object ClearFilterEvent : Event()

/** A search from the search bar, the list from its first page. */
data class SetFilterTemp(val searchTxt: String?) : Event()

/** The list asks for a native ad (DiscoverViewModel's command). */
object LoadingCommand : DiscoverUiEvent()
