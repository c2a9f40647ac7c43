package app.popup

/** The chat's more menu under the name the chat screen builds it by. */
typealias PopupMenuHelper = app.ipc2.PopupActions

/** A tap on the menu's report (0) or delete (1) item: runs the item's action, then closes the menu. */
typealias PopupMenuItemClick = app.valvalio.PopupDismissClickListener
