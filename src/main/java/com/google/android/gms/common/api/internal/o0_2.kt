package com.google.android.gms.common.api.internal

import android.view.animation.Interpolator
import app.swipe.CardSwipeDirection

/** The animation of a card swiped away by code: its direction, duration (ms) and interpolator. */
class o0_2(val direction: CardSwipeDirection, val duration: Int, val interpolator: Interpolator?)
