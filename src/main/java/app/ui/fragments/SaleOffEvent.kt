package app.ui.fragments

/** The sale page's events (CloseDialogEvent, DefaultEvent); DialogEvent is its dismissal's (DialogDismissedEvent). */
abstract class SaleOffEvent

abstract class DialogEvent : SaleOffEvent()
