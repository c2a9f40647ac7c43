package listener

/** hi.ClickCallback (a click handler that returns nothing) under the name the chat's error row uses. */
typealias ClickCallback = hi.ClickCallback<Unit>
