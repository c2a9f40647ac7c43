package subscription;

/** What a dialog's Hilt base casts the fragment component to (FragmentComponentBase implements it); it injects no members. */
public interface SubscriptionAndTopUpDialogEntryPoint {}
