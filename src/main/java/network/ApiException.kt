package network

import retrofit2.HttpException

/** retrofit2.HttpException under the name the decompiled files use. */
typealias ApiException = HttpException
