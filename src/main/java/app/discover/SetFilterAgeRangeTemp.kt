package app.discover

/**
 * Event carrying a pending age range. Either bound may be null.
 */
data class SetFilterAgeRangeTemp(val minAge: Int?, val maxAge: Int?) : DiscoverEvent()
