package app.createcharacter

import app.valvalio.UnlockImageErrorHandler
import tm.d_2

/**
 * A step of the chat's remote calls that a result or a failure is handed to: the hint reply
 * (ChatRemoteCoroutine's onSuccess), a failed request (its onError), and the image generation's
 * failure, which is logged under "ChatImage" and handed on to the error handler it wraps.
 */
class CharacterChatCoroutine(private val handler: suspend (Any?) -> Unit) : suspend (Any?) -> Unit {

    constructor(idChat: Int, urlImage: String, errorGenImage: UnlockImageErrorHandler, complete: Any?, idx: Int) :
        this({ errorGenImage(it as? Exception ?: Exception(it as? Throwable)) }, idChat, urlImage)

    constructor(idChat: Int, urlImage: String, errorGenImage: CharacterChatCoroutine, complete: Any?, idx: Int) :
        this(errorGenImage, idChat, urlImage)

    private constructor(onError: suspend (Any?) -> Unit, idChat: Int, urlImage: String) : this({ error ->
        d_2.a.i("ChatImage")
        d_2.a.f("Error: idChat = $idChat, urlImage = $urlImage, message = ${(error as? Throwable)?.message}")
        onError(error)
    })

    override suspend fun invoke(value: Any?) = handler(value)
}
