/*
 * Event holding a list of tag ids, compared structurally as a data class.
 */
package app.discover

import discover.Event

data class SetFilterTagTemp(val tagIds: List<Int>) : Event()
