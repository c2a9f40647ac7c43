package com.core.adslib.sdk.iap.segment.handlers

/** The app's Adjust settings. */
object UserWrapper {
    /** The app's Adjust token: a local value here, not a registered app's. */
    const val AJ_TOKEN = "local0000000"
}
