package api

import retrofit2.Call

/** Retrofit's Call under the name the decompiled files use. */
typealias ApiCall<T> = Call<T>
