package yg

import com.squareup.moshi.JsonWriter

/** com.squareup.moshi.JsonWriter under the name the decompiled files use. */
typealias c0_2 = JsonWriter
