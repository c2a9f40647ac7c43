package app.subscription

/** What the dialog's top bar is told to show: the purchase loading dialog. */
enum class TopBarAction { SHOW_LOAD_IAP }
