package a2

import androidx.annotation.Keep

/** androidx.annotation.Keep under the name the decompiled files use. */
typealias Keep = Keep
