package com.facebook.appevents

import com.facebook.internal.FetchedAppSettingsManager.FetchedAppSettingsCallback

// The Facebook SDK's app-events start under the names the decompiled feature callbacks use
// (com.core.adslib.sdk.iap.segment.handlers.MultiActionHandler).

typealias n_2 = AppEventsManager

/** AppEventsManager.start's settings callback (the library's anonymous class), which checks each app-events feature. */
class m : FetchedAppSettingsCallback by (
    Class.forName("com.facebook.appevents.AppEventsManager\$start\$1").getDeclaredConstructor()
        .apply { isAccessible = true }.newInstance() as FetchedAppSettingsCallback
)
