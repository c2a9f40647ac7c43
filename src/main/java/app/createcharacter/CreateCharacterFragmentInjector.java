package app.createcharacter;

/** What CreateCharacterFragment's Hilt base casts the fragment component to; it injects no members. */
public interface CreateCharacterFragmentInjector {
}
