package yg

import com.squareup.moshi.Json

/** com.squareup.moshi.Json under the name the decompiled files use. */
typealias o_2 = Json
