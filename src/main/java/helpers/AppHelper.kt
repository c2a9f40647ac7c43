package helpers

/**
 * The callbacks that MainActivity hands SubscriptionAndTopUpDialog (its analytics tracker takes two
 * Strings, its remote-config callback a Boolean and a String); the dialog only holds them, so the
 * one name takes either: a two-argument callback whose second argument is a String.
 */
typealias AppHelper = (Nothing, String) -> Unit
