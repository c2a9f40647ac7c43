package app.discover

import discover.Event
import discover.FragmentComponentEntry

/** The next page of the list; the screen's other events are nested here. */
object DiscoverEvent : Event() {
    /** The screen's first load, a pull to refresh, a reload: the list from its first page. */
    val Initial: Event get() = FragmentComponentEntry
    val RefreshDiscover: Event get() = FragmentComponentEntry
    val Reload: Event get() = FragmentComponentEntry

    /** A category chosen (null: none), the list from its first page. */
    data class ClickItemCategory(val id: Int?) : Event()
}

/** The pending filter applied to the list, from its first page. */
object FilterEvent : Event()

/** The pending gender filter (0 male, 1 female, 2 non-binary; null none). */
data class DiscoverGenderFilter(val gender: Int?) : Event()

/** The next page, as the list's scroll asks for it. */
typealias LoadMoreModel = DiscoverEvent
