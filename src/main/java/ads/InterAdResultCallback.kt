package ads

/** What the home interstitial tells when it closes (shown or not): an app.handlers.DispatchLambda. */
typealias InterAdResultCallback = app.handlers.DispatchLambda
