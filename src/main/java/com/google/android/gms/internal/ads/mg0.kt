package com.google.android.gms.internal.ads

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool

/** Glide's ArrayPool under the name the decompiled files use. */
typealias mg0 = ArrayPool
