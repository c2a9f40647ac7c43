package app.coroutine

/** A send's error step (the chat's onError block), as SendChatMessage holds it. */
typealias LaunchedCoroutineBlock = suspend (Throwable) -> Unit
