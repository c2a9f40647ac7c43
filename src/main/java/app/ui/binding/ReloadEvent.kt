package app.ui.binding

/**
 * dialog_sale_gems_2 holds the same views as dialog_sale_gems_1,
 * so one binding class serves both.
 */
typealias ReloadEvent = ConfigRepository
