package app.runnable

/** The block a handler dispatcher posts (DispatchLambda's case 1). */
typealias PriorityRunnable = Runnable
