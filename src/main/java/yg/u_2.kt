package yg

import com.squareup.moshi.JsonReader.Options

/** com.squareup.moshi.JsonReader.Options under the name the decompiled files use. */
typealias u_2 = Options
