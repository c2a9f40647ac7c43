package yg

import com.squareup.moshi.Moshi

/** com.squareup.moshi.Moshi under the name the decompiled files use. */
typealias k0_2 = Moshi
