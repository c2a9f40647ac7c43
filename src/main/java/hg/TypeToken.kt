package hg

/** com.google.gson.reflect.TypeToken under the name the decompiled files use. */
typealias TypeToken<T> = com.google.gson.reflect.TypeToken<T>
