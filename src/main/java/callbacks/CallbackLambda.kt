package callbacks

/** app.presentation.callbacks.LambdaDispatcher under the name dispatch.DispatchLambda's case 7 uses (its 18 hands the Boolean on). */
typealias CallbackLambda = app.presentation.callbacks.LambdaDispatcher
