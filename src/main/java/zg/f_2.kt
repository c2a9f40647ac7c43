package zg

import com.squareup.moshi.internal.Util

/** com.squareup.moshi.internal.Util under the name the decompiled files use. */
typealias f_2 = Util
