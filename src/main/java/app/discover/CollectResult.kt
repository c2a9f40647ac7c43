package app.discover

import error.ApiResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first

/** The request's outcome: the first result of the flow that is not Loading. */
suspend fun <T> Flow<ApiResult<T>>.collectResult(): ApiResult<T> = first { it !is ApiResult.Loading }
