package removeads

/** What RemoveAdsDialogVM asks the remove-ads dialog to do. */
abstract class RemoveAdsDialogCommand

/** A purchase has started: the dialog shows the loading dialog. */
data object StartPurchase : RemoveAdsDialogCommand()

/** The store has no remove-ads product: the dialog closes. */
data object UnknownProduct : RemoveAdsDialogCommand()

/** The user closed the dialog. */
data object CloseDialog : RemoveAdsDialogCommand()
