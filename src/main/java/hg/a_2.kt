package hg

import com.google.gson.reflect.TypeToken

/** com.google.gson.reflect.TypeToken under the name the decompiled files use. */
typealias a_2<T> = TypeToken<T>
