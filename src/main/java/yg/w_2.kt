package yg

import com.squareup.moshi.JsonReader

/** com.squareup.moshi.JsonReader under the name the decompiled files use. */
typealias w_2 = JsonReader
