package utils

import units.LazyUtils

/** This many dp in screen pixels. */
fun Int.dpToPx(): Int = LazyUtils.dpToPx(this)
