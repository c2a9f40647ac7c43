package app.result

import error.ApiResult

/** [ApiResult]'s success case under the name the search flow uses. */
typealias SuccessResult<T> = ApiResult.Success<T>
