package app.result

import error.ApiResult

/** [ApiResult]'s request states under the name the search flow uses. */
typealias ResultWrapper<T> = ApiResult<T>
