package com.google.android.gms.common.api.internal

import android.view.animation.Interpolator
import app.swipe.CardSwipeDirection

/** The animation of a card swiped away by code: its direction, duration (ms) and interpolator. */
class o0_2(val direction: CardSwipeDirection, val duration: Int, val interpolator: Interpolator?) {
    // R8 merged a second class into this one: the data source and transform that
    // app.core.DelegatingAdapter's result case (buildResult) pairs.
    @JvmField var c: Any? = null
    @JvmField var d: Any? = null
}
