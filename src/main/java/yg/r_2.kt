package yg

import com.squareup.moshi.JsonAdapter

/** com.squareup.moshi.JsonAdapter under the name the decompiled files use. */
typealias r_2<T> = JsonAdapter<T>
