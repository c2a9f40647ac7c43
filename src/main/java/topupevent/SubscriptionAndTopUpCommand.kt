package topupevent

/** What SubscriptionAndTopUpDialogVM asks its dialog to do. */
abstract class SubscriptionAndTopUpCommand

/** A purchase has started: the dialog shows the loading dialog. */
data object OnShowLoading : SubscriptionAndTopUpCommand()
