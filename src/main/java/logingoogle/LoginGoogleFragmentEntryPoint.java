package logingoogle;

/** A fragment's Hilt entry point with no members: FragmentComponentBase implements it, its Hilt base casts to it. */
public interface LoginGoogleFragmentEntryPoint {}
