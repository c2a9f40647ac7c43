package error

/**
 * The state of one API request as a flow reports it: loading, then its data or an [ErrorResult].
 */
sealed class ApiResult<out T> {
    data object Loading : ApiResult<Nothing>()

    data class Success<out T>(@JvmField val data: T) : ApiResult<T>()
}

/** The loading state under the name the paging collectors use. */
typealias ChatListLoading = ApiResult.Loading
