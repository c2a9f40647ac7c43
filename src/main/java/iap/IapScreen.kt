package iap

/** app.iap.IapRequestCodes under the name the decompiled files use. */
typealias IapScreen = app.iap.IapRequestCodes
