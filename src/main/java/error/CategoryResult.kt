package error

/**
 * The success case of [ApiResult] under the name most of the flows emit and check. Java callers,
 * which can't see a typealias, name it `ApiResult.Success`.
 */
typealias CategoryResult<T> = ApiResult.Success<T>
