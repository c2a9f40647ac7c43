package pm

import retrofit2.HttpException

/** retrofit2.HttpException under the name the decompiled files use. */
typealias n_2 = HttpException

/** The response's status code under R8's name for it. */
val HttpException.a: Int get() = code()
