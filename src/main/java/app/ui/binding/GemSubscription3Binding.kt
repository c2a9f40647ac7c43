package app.ui.binding

/**
 * item_purchase_gem_3 holds the same views as item_purchase_gem_2,
 * so one binding class serves both.
 */
typealias GemSubscription3Binding = GemSubscription2Binding
