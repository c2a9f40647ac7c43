package app.image

/** The gift image's failed request is handed to the gift's failure step (SendChatMessage's kind 5). */
@Suppress("UNUSED_PARAMETER", "FunctionName")
fun ImageSendErrorCallback(idChat: Int, urlImage: String, onError: suspend (Throwable) -> Unit, completion: Any?, kind: Int) = onError
