/*
 * UI event carrying text, by default the three-card selection limit.
 */
package app.discover

data class Toast(val message: String = "You can only select up to 3 cards.") : DiscoverUiEvent()
