package api

import retrofit2.Response

/** Retrofit's Response under the name the decompiled files use. */
typealias ApiResponseHolder<T> = Response<T>
