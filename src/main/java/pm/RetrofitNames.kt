package pm

import retrofit2.Response

/** Retrofit's response under the name the upload entities use. */
typealias o0_2<T> = Response<T>
