package intents

/** app.iap.IapIntents under the name the decompiled files use. */
typealias IapIntents = app.iap.IapIntents
