package pm

import retrofit2.HttpException

/** retrofit2.HttpException under the name the decompiled files use. */
typealias n_2 = HttpException
