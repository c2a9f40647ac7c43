package app.ui.bottomsheet

/** A store screen's purchase outcome: nothing yet (ViewStateDefault) or a purchase that succeeded (PurchaseSuccess). */
abstract class ViewState

/** No purchase outcome yet. */
data object ViewStateDefault : ViewState()
