package yg

import com.squareup.moshi.JsonClass

/** com.squareup.moshi.JsonClass under the name the decompiled files use. */
typealias s_2 = JsonClass
