package app.background

/** The action a review prompt runs when no review is shown (DispatchLambda's case 5). */
typealias DialogAction = () -> Any?
