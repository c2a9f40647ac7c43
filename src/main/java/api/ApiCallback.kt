package api

import retrofit2.Callback

/** Retrofit's Callback under the name the decompiled files use. */
typealias ApiCallback<T> = Callback<T>
