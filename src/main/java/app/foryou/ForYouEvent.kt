package app.foryou

/** What the For You screen asks its ViewModel for. */
sealed class ForYouEvent {
    /** Load the deck again from its first page. */
    object RefreshLoad : ForYouEvent()
}
