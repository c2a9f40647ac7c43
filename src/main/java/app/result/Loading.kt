package app.result

import error.ApiResult

/** [ApiResult]'s loading state under the name the search flow uses. */
typealias Loading = ApiResult.Loading
