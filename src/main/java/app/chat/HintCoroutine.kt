/*
 * Packs two suspend tasks behind one invoke: resending a chat message after a retry wait, or
 * starting a hint request for a chat. The private constructor keeps its arguments in untyped
 * slots, and each public constructor fills those slots in a fixed order. invoke casts the slots
 * back according to variant, so the slot order in each constructor must match the casts in the
 * matching branch. The hint branch returns as soon as the request is launched, and results come
 * back only through the callbacks.
 */
package app.chat

import app.common.HintCallback
import app.conversation.HintCollectHandler
import app.conversation.HintErrorHandler
import app.conversation.HintStep
import app.conversation.MessageCallback
import app.helpers.LanguageManager
import com.ralvitec.virtualcharacter.app.domain.entity.cache.CharacterLocal
import java.io.Serializable
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Coroutine body run for [ChatRepositoryImpl].
 *
 * Variants 0 to 2 wait for the retry step and then send the chat message again;
 * any other variant logs and requests a hint for a chat.
 */
class ChatViewModelKtHint1 private constructor(
    private val variant: Int,
    private val chatId: Int,
    private val first: Serializable,
    private val second: Serializable,
    private val repository: ChatRepositoryImpl,
    private val action: Any,
    private val extra: Any,
    private val handler: Any
) {

    /**
     * Always uses variant 3, so invoke takes the hint branch: message in first, start step in
     * second, collect handler in action, complete step in extra, error handler in handler.
     */
    constructor(
        chatId: Int,
        hintMessage: String,
        onHintStart: HintStep,
        repository: ChatRepositoryImpl,
        onHintCollect: HintCollectHandler,
        onHintComplete: HintStep,
        onHintError: HintErrorHandler
    ) : this(3, chatId, hintMessage, onHintStart, repository, onHintCollect, onHintComplete, onHintError)

    /**
     * Callers should pass 0, 1 or 2, since any other value sends these slots down the hint branch,
     * whose casts expect a String and handler types instead of counters and a character.
     */
    constructor(
        retryCounter: AtomicInteger,
        retryAction: RetryAction,
        repository: ChatRepositoryImpl,
        chatId: Int,
        character: CharacterLocal,
        attemptCounter: AtomicInteger,
        callback: MessageCallback,
        variant: Int
    ) : this(variant, chatId, retryCounter, attemptCounter, repository, retryAction, character, callback)

    suspend operator fun invoke(argument: Any?) {
        when (variant) {
            0, 1, 2 -> {
                // awaitRetry is called first in this suspend function, so the resend starts only
                // after it returns.
                ChatRepositoryImpl.awaitRetry(first as AtomicInteger, action as RetryAction)
                // The attempt counter object itself is passed on, so changes sendMessage makes to
                // it are seen by whoever built this instance with that counter.
                repository.sendMessage(
                    chatId,
                    extra as CharacterLocal,
                    second as AtomicInteger,
                    handler as MessageCallback,
                    null
                )
            }
            else -> {
                val hintMessage = first as String
                // The start step runs right after this log line, before any callback is built or
                // the request is launched.
                Timber.tag("Hint").d("idChat = $chatId, hintMessage = $hintMessage")
                (second as HintStep).invoke()
                val dataSource = repository.dataSource
                // The language code is read once here, so a language change after this point does
                // not affect this request.
                val languageCodeCharacter = LanguageManager.current().languageCodeCharacter
                // The collect and error handlers are both wrapped in HintCallback with the same
                // chat id and message, and differ in their trailing integer.
                val onCollect = HintCallback(chatId, hintMessage, action as HintCollectHandler, null, 7)
                val onComplete = HintCompleteCallback(chatId, hintMessage, extra as HintStep, null)
                val onError = HintCallback(chatId, hintMessage, handler as HintErrorHandler, null, 8)
                // Launched on the data source's scope rather than the caller's, so invoke returns
                // without waiting and cancelling the caller does not cancel the request.
                dataSource.scope.launch(
                    block = HintRequest(
                        chatId,
                        hintMessage,
                        languageCodeCharacter,
                        dataSource,
                        onCollect,
                        onComplete,
                        onError,
                        null
                    )
                )
            }
        }
    }
}
