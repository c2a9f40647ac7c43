package app.chat

import app.helpers.SessionStore
import app.helpers.isUrl
import app.remote.AuthManager
import com.ralvitec.virtualcharacter.app.domain.entity.api.chat.ChatType
import com.ralvitec.virtualcharacter.app.domain.entity.api.chat.chat.SendChatResponse
import com.ralvitec.virtualcharacter.app.domain.entity.cache.CharacterLocal
import com.ralvitec.virtualcharacter.app.domain.entity.cache.MessageLocal
import java.util.concurrent.atomic.AtomicInteger
import kotlin.jvm.internal.Ref

// The names SendChatMessage and its trackers call, joined where they are declared. A trailing `completion` is the
// continuation slot of the decompiled lambda classes; they run with none.

fun ChatRepositoryImpl.getContext() = context

fun SessionStore.getBalanceCoin(): Int = accumulateGems()

fun SessionStore.coinBalance(): Int = accumulateGems()

@Suppress("UNUSED_PARAMETER", "FunctionName")
fun MessageActionContinuation(onMessage: suspend (MessageLocal) -> Unit, completion: Any?, kind: Int) = onMessage

/** The gems given back (GemStateUseCase) under the name the gift's error step calls. */
fun app.usecase.GemStateUseCase.execute(gemPlus: Int, screenName: String, reason: String) = invoke(gemPlus, screenName, reason)

@Suppress("UNUSED_PARAMETER", "FunctionName")
fun GiftErrorHandlerCoroutine(repository: ChatRepositoryImpl, chatType: ChatType, onError: suspend (Exception) -> Unit, completion: Any?) =
    GiftErrorHandlerCoroutine(repository, chatType, onError)

// The trackers, as the send steps that follow a reply.
@Suppress("UNUSED_PARAMETER", "FunctionName")
fun MessageSentTracker(
    repository: ChatRepositoryImpl, conversationId: Int, character: CharacterLocal, onDone: suspend (MessageLocal?) -> Unit, completion: Any?
): suspend (MessageLocal?) -> Unit = MessageSentTracker(repository, conversationId, character, onDone).let { tracker -> { tracker.track(it) } }

/** The MessageAnalyst send's tracker: the same ai_msg_sent tracking. */
@Suppress("FunctionName")
fun AnalystMessageSentTracker(
    repository: ChatRepositoryImpl, conversationId: Int, character: CharacterLocal, onDone: suspend (MessageLocal?) -> Unit, completion: Any?
) = MessageSentTracker(repository, conversationId, character, onDone, completion)

@Suppress("UNUSED_PARAMETER", "FunctionName")
fun AiMessageSentTracking(
    repository: ChatRepositoryImpl, conversationId: Int, character: CharacterLocal, onMessage: suspend (MessageLocal) -> Unit,
    type: ChatType, onDone: suspend (MessageLocal?) -> Unit, completion: Any?
): suspend (MessageLocal?) -> Unit = AiMessageSentTracking(repository, conversationId, character, onMessage, type, onDone).let { tracker -> { tracker(it) } }

@Suppress("UNUSED_PARAMETER", "FunctionName")
fun SimpleMessageSentTracking(
    repository: ChatRepositoryImpl, conversationId: Int, character: CharacterLocal, onDone: suspend (MessageLocal?) -> Unit, completion: Any?
): suspend (MessageLocal?) -> Unit = SimpleMessageSentTracking(repository, conversationId, character, onDone).let { tracker -> { tracker(it) } }

// The gift's two parts (its message and its image) share one completion and one failure count.

/** A part is done: once both are, the chat's onDone gets the message (ChatRepositoryImpl.trackMessageSent). */
@Suppress("UNUSED_PARAMETER")
class GiftCompletionCallback(
    private val repository: ChatRepositoryImpl, private val conversationId: Int, private val character: CharacterLocal,
    private val counter: AtomicInteger, private val onDone: suspend (MessageLocal?) -> Unit, completion: Any?, kind: Int
) : suspend (MessageLocal?) -> Unit {
    override suspend fun invoke(message: MessageLocal?) = repository.trackMessageSent(conversationId, character, counter, onDone, message)
}

/** A part failed: once both have, the gift's error step runs; else the part counts as done without a message. */
@Suppress("UNUSED_PARAMETER")
class GiftFailureCallback(
    private val errorCounter: AtomicInteger, private val onError: GiftErrorHandlerCoroutine, private val repository: ChatRepositoryImpl,
    private val conversationId: Int, private val character: CharacterLocal, private val completedCounter: AtomicInteger,
    private val onDone: suspend (MessageLocal?) -> Unit, completion: Any?, kind: Int
) : suspend (Throwable) -> Unit {
    override suspend fun invoke(error: Throwable) {
        if (errorCounter.incrementAndGet() == 2) onError(Exception("All message and image error"))
        else repository.trackMessageSent(conversationId, character, completedCounter, onDone, null)
    }
}

/** The gift image's answer: its image is kept for the completion, saved in the chat and shown. */
@Suppress("UNUSED_PARAMETER")
class GiftImageProgressCallback(
    private val idChat: Int, private val urlImage: String, private val repository: ChatRepositoryImpl, private val giftId: Int,
    private val imageUrl: Ref.ObjectRef<String>, private val onMessage: suspend (MessageLocal) -> Unit, completion: Any?
) : suspend (SendChatResponse) -> Unit {
    override suspend fun invoke(response: SendChatResponse) {
        val link = response.resultChat.imageLink?.takeIf(String::isUrl) ?: return
        imageUrl.element = link
        repository.localChatCacheDataSource.saveMessage(idChat, link, true, null)?.let { onMessage(it) }
    }
}

/** The gift image's request ended: its image is loaded, and the part is done. */
@Suppress("UNUSED_PARAMETER")
class GiftImageCompleteCallback(
    private val idChat: Int, private val urlImage: String, private val imageUrl: Ref.ObjectRef<String>,
    private val repository: ChatRepositoryImpl, private val character: CharacterLocal,
    private val onComplete: GiftCompletionCallback, completion: Any?
) : suspend () -> Unit {
    override suspend fun invoke() {
        imageUrl.element?.let { repository.preloadImage(it) }
        onComplete(null)
    }
}

/** The gift's message, sent as a chat message with the gift's id (isHidden is the request's premium flag). */
fun ChatRepositoryImpl.sendStreamingMessage(
    conversationId: Int, content: String, isHidden: Boolean, character: CharacterLocal, isGiftMessage: Int,
    onSuccess: suspend (MessageLocal) -> Unit, onComplete: GiftCompletionCallback, onError: GiftFailureCallback
) = sendStreamingMessage(conversationId, content, isHidden, character, isGiftMessage, onSuccess, onComplete, onError)

fun ChatRepositoryImpl.sendMessageRequest(
    conversationId: Int, content: String, isHidden: Boolean, character: CharacterLocal, isGiftMessage: Int,
    onSuccess: suspend (MessageLocal) -> Unit, onComplete: GiftCompletionCallback, onError: GiftFailureCallback
) = sendMessageRequest(conversationId, content, isHidden, character, isGiftMessage, onSuccess, onComplete, onError)

/** The gift's image: the chat's image request (startSendChatImage), with the gift's id as its source. */
fun AuthManager.sendImageMessage(
    idChat: Int, character: CharacterLocal, urlImage: String, isGiftMessage: Int, isHidden: Boolean, content: String,
    onProgress: GiftImageProgressCallback, onComplete: GiftImageCompleteCallback, onError: suspend (Throwable) -> Unit
) = startSendChatImage(idChat, character, urlImage, isGiftMessage, isHidden, content, onProgress, onComplete, onError)

// SwitchingSuspendLambda's targets (kind 1 and 2).

/** A target whose cleanup SwitchingSuspendLambda's kind 1 runs. */
interface CleanupHandler {
    fun cleanUp()
}

/** The coin tracker (a Java suspend lambda over a scope it doesn't read) run as a block. */
@Suppress("UNCHECKED_CAST")
suspend fun CoinChangeTracker.invoke(): Any? = (this as Any as suspend (Any?) -> Any?)(null)
