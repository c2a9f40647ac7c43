package app.login

import kotlinx.coroutines.flow.MutableSharedFlow

/** MutableSharedFlow.emit under the name the login state's collector calls it by. */
suspend fun <T> MutableSharedFlow<T>.c(value: T) = emit(value)
