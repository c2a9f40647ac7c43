/*
 * Event holding a minimum and maximum age, each of which may be null.
 */
package app.discover

import discover.Event

data class SetFilterAgeRangeTemp(val minAge: Int?, val maxAge: Int?) : Event()
