package discover;

/** The discover filter sheet's Hilt entry point, with no members: FragmentComponentBase implements it, Hilt_BottomSheetFilter casts to it. */
public interface GemUnlockCommand {}
