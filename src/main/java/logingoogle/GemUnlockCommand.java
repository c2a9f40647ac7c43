package logingoogle;

/** The Google sign-in retry dialog's Hilt entry point, with no members: FragmentComponentBase implements it, Hilt_LoginGoogleRetryDialog casts to it. */
public interface GemUnlockCommand {}
