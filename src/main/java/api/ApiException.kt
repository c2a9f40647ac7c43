package api

import retrofit2.HttpException

/** Retrofit's HttpException under the name the decompiled files use. */
typealias ApiException = HttpException
