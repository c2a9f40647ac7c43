package hg

import com.google.gson.reflect.TypeToken

/** com.google.gson.reflect.TypeToken under the name the decompiled files use. */
typealias TypeToken<T> = TypeToken<T>
