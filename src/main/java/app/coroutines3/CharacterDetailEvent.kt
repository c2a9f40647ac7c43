package app.coroutines3

/** What a character's detail lookup yields when there is none: UnknownFailure, no character id. */
sealed class CharacterDetailEvent {
    class UnknownFailure : CharacterDetailEvent()
}
