package app.errorgen;

/** The fragment component's entry point for ErrorGenVideoDialog, which has no members to inject. */
public interface ErrorGenVideoDialogComponent {
}
