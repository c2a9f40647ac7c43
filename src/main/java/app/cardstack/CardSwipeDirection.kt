/*
 * Lets app.cardstack code name app.swipe's CardSwipeDirection without an import.
 */
package app.cardstack

typealias CardSwipeDirection = app.swipe.CardSwipeDirection
