/*
 * Sends one user turn of a chat conversation and reports the result through callbacks. invoke logs
 * the request, awaits startSend, reads the cached session to build analytics fields, and then
 * branches on ChatType to choose how the content reaches ChatRepositoryImpl. Every branch first
 * logs a user_msg_sent event through trackSent. Text branches hand off to repository helpers and
 * wrap onDone in a callback object for that branch, while the image-only branches fetch or save a
 * message themselves and report it directly. Results reach the caller through onMessage, onDone
 * and onError; invoke itself returns Unit.
 */
package app.chat

import com.ralvitec.virtualcharacter.app.domain.entity.api.chat.ChatType
import com.ralvitec.virtualcharacter.app.domain.entity.cache.CharacterLocal
import com.ralvitec.virtualcharacter.app.domain.entity.cache.ContentTypeLocal
import com.ralvitec.virtualcharacter.app.domain.entity.cache.MessageLocal
import com.ralvitec.virtualcharacter.app.domain.entity.cache.SenderTypeLocal
import com.ralvitec.virtualcharacter.app.domain.entity.cache.relations.ChatSessionDetail
import com.core.adslib.sdk.ads.tracking.event.Tracking
import com.core.adslib.sdk.common.utils.AdsUtils
import com.core.adslib.sdk.common.utils.RemoteConfigManager
import com.core.adslib.sdk.iap.inapp.util.QUtils
import app.coroutine.LaunchedCoroutineBlock
import app.valvalio.AddNativeAdCoroutine
import app.valvalio.CharacterLoadingSuspendLambda
import app.valvalio.SendMessageProcessor
import app.image.ImageSendErrorCallback
import java.util.concurrent.atomic.AtomicInteger
import kotlin.jvm.internal.Ref

/**
 * One instance carries a single send, and chatType selects the branch taken in invoke. hintMode
 * only changes the msg_type label sent to tracking, because each dispatchChat call below passes
 * its own fixed hintMode value.
 */
class SendChatMessage(
    private val conversationId: Int,
    private val userMessage: String,
    private val chatType: ChatType,
    private val startSend: suspend () -> Unit,
    private val chatRepository: ChatRepositoryImpl,
    private val character: CharacterLocal,
    private val hintMode: Boolean,
    private val onMessage: suspend (MessageLocal) -> Unit,
    private val onError: LaunchedCoroutineBlock,
    private val onDone: suspend (MessageLocal?) -> Unit
) {

    /**
     * Must run inside a coroutine. startSend is awaited before the session is read or anything is
     * sent.
     */
    suspend operator fun invoke() {
        val tree = tm.d_2.a
        tree.a(
            ik.c_2.r(tree, "Chat", "idChat = ", conversationId, ", userMessage = ")
                .append(userMessage).append(", chatType = ").append(chatType).toString()
        )

        this.startSend()

        // A null session detail makes lastAssistant and msgCount null, and trackSent then logs
        // those fields as null instead of failing.
        val sessionDetail = chatRepository.localChatCacheDataSource.loadSessionDetail(this.conversationId)
        // Example: an assistant text message at createdAt 10, an assistant image at 20 and a user
        // message at 30 give the text message at 10, because the image is filtered out. sortedBy
        // is stable, so among equal createdAt values the one later in the list wins.
        val lastAssistant = sessionDetail?.messages
            ?.filter { it.sender is SenderTypeLocal.ASSISTANT }
            ?.filter { it.contentV2 is ContentTypeLocal.Text }
            ?.sortedBy { it.createdAt }
            ?.lastOrNull()
        // Counts every cached message, whatever its sender or content type, so the example above
        // gives 3.
        val msgCount = sessionDetail?.messages?.size

        val msgSentTypeStr = if (hintMode) "send_hint" else "send_text"

        // Binding chatType in the when subject smart-casts it, so the is-branches can read subtype
        // fields such as urlImage and urlImageCache.
        when (val chatType = this.chatType) {

            is ChatType.OnlyGift -> {
                trackSent(sessionDetail, lastAssistant, msgCount, "send_gift")
                val imageStr = chatType.urlImage
                val giftId = chatType.gift.id

                // This single handler, built from the gift type, is shared by all three
                // GiftFailureCallback instances below.
                val onStreamErrorAction = GiftErrorHandlerCoroutine(chatRepository, chatType, onError, null)
                // Both counters start at 0. The text-send callbacks and the image-send callbacks
                // receive the same instances, so the two requests share one completion count and
                // one error count.
                val completedCounter = AtomicInteger(0)
                val errorCounter = AtomicInteger(0)

                // The gift is sent as a chat message and, in addition, its image goes through the remote data source
                if (QUtils.getIAPConfig(chatRepository.getContext()).is_chat_stream) {
                    // The gift carries no text: content is empty and the gift is identified by
                    // giftId. The trailing integer given to the callbacks is 0 on this path, 1 on
                    // the request path and 2 for the image send. It is the only argument that
                    // differs between those callback instances.
                    chatRepository.sendStreamingMessage(
                        conversationId = this.conversationId,
                        content = "",
                        isHidden = false,
                        character = this.character,
                        isGiftMessage = giftId,
                        onSuccess = MessageActionContinuation(onMessage, null, 0),
                        onComplete = GiftCompletionCallback(chatRepository, this.conversationId, this.character, completedCounter, onDone, null, 0),
                        onError = GiftFailureCallback(errorCounter, onStreamErrorAction, chatRepository, this.conversationId, this.character, completedCounter, onDone, null, 0)
                    )
                } else {
                    chatRepository.sendMessageRequest(
                        conversationId = this.conversationId,
                        content = "",
                        isHidden = false,
                        character = this.character,
                        isGiftMessage = giftId,
                        onSuccess = MessageActionContinuation(onMessage, null, 1),
                        onComplete = GiftCompletionCallback(chatRepository, this.conversationId, this.character, completedCounter, onDone, null, 1),
                        onError = GiftFailureCallback(errorCounter, onStreamErrorAction, chatRepository, this.conversationId, this.character, completedCounter, onDone, null, 1)
                    )
                }
                // The image-send callbacks use the same shared counters. onCompleteAction and
                // onErrorAction are not passed on directly; the image callbacks below wrap them.
                val fetchResult = MessageActionContinuation(onMessage, null, 2)
                val onCompleteAction = GiftCompletionCallback(chatRepository, this.conversationId, this.character, completedCounter, onDone, null, 2)
                val onErrorAction = GiftFailureCallback(errorCounter, onStreamErrorAction, chatRepository, this.conversationId, this.character, completedCounter, onDone, null, 2)
                // Created empty, then handed to both GiftImageProgressCallback and
                // GiftImageCompleteCallback. A value stored through one of them is therefore
                // visible to the other.
                val imageUrlState = Ref.ObjectRef<String>()
                val completionHandler = GiftImageProgressCallback(this.conversationId, imageStr, this.chatRepository, giftId, imageUrlState, fetchResult, null)

                // Called only after the text-send call above has returned. Whether the two
                // requests overlap depends on whether that call suspends until it finishes.
                chatRepository.remoteDataSource.sendImageMessage(
                    idChat = this.conversationId,
                    character = this.character,
                    urlImage = imageStr,
                    isGiftMessage = giftId,
                    isHidden = false,
                    content = "",
                    onProgress = completionHandler,
                    onComplete = GiftImageCompleteCallback(this.conversationId, imageStr, imageUrlState, this.chatRepository, this.character, onCompleteAction, null),
                    onError = ImageSendErrorCallback(this.conversationId, imageStr, onErrorAction, null, 5)
                )
            }

            ChatType.OnlyMessage -> {
                trackSent(sessionDetail, lastAssistant, msgCount, msgSentTypeStr)
                // onDone is not passed directly; it goes through MessageSentTracker, which also
                // gets the repository, conversation and character.
                val progressCallback = MessageSentTracker(this.chatRepository, this.conversationId, this.character, onDone, null)
                ChatRepositoryImpl.dispatchChat(
                    chatRepository = this.chatRepository,
                    idChat = this.conversationId,
                    userMessage = this.userMessage,
                    hintMode = false,
                    character = this.character,
                    onMessage = onMessage,
                    onDone = progressCallback,
                    onError = this.onError
                )
            }

            ChatType.MessageAnalyst -> {
                trackSent(sessionDetail, lastAssistant, msgCount, msgSentTypeStr)
                val progressCallback = AnalystMessageSentTracker(this.chatRepository, this.conversationId, this.character, onDone, null)
                // The analyst reply's photo, made from its scene, joins the chat before the reply is done.
                val sceneImage = SceneImageMessageCoroutine(this.character, this.chatRepository, this.conversationId, onMessage, progressCallback)
                // dispatchChat's completion goes to sceneImage::invoke. progressCallback is
                // reached only through sceneImage, which also receives onMessage.
                ChatRepositoryImpl.dispatchChat(
                    chatRepository = this.chatRepository,
                    idChat = this.conversationId,
                    userMessage = this.userMessage,
                    hintMode = true,
                    character = this.character,
                    onMessage = onMessage,
                    onDone = sceneImage::invoke,
                    onError = this.onError
                )
            }

            is ChatType.MessageAnalystCache -> {
                trackSent(sessionDetail, lastAssistant, msgCount, msgSentTypeStr)
                // Unlike the other trackers, this one also gets onMessage and the cache chatType,
                // so it can act on the cached analyst data after the reply.
                val progressCallback = AiMessageSentTracking(this.chatRepository, this.conversationId, this.character, onMessage, chatType, onDone, null)
                ChatRepositoryImpl.dispatchChat(
                    chatRepository = this.chatRepository,
                    idChat = this.conversationId,
                    userMessage = this.userMessage,
                    hintMode = false,
                    character = this.character,
                    onMessage = onMessage,
                    onDone = progressCallback,
                    onError = this.onError
                )
            }

            is ChatType.OnlyImage -> {
                trackSent(sessionDetail, lastAssistant, msgCount, "send_photo")

                // Passes null as the second argument. Any failure here is reported only as a null
                // message, which leads to onError below.
                val message = chatRepository.fetchImageMessage(conversationId, null)

                if (message != null) {
                    // onMessage is awaited before onDone, and both receive the same message
                    // instance.
                    onMessage(message)
                    onDone(message)
                } else {
                    onError(Exception("messageLocalImageTemp null"))
                }
            }

            is ChatType.OnlyImageCache -> {
                trackSent(sessionDetail, lastAssistant, msgCount, "send_photo")

                // isAi = false stores the cached image as a user-side message with no answers
                // attached.
                val messageImageLocal = this.chatRepository.localChatCacheDataSource.saveMessage(
                    idChat = this.conversationId,
                    urlImage = chatType.urlImageCache,
                    isAi = false,
                    answers = null
                )
                if (messageImageLocal != null) {
                    onMessage(messageImageLocal)
                    onDone(messageImageLocal)
                    // Returning here keeps the onError call below from running after a successful
                    // save.
                    return
                }
                onError(Exception("messageImageLocal null"))
            }

            is ChatType.MessageAndImage -> {
                trackSent(sessionDetail, lastAssistant, msgCount, msgSentTypeStr)
                val progressCallback = SimpleMessageSentTracking(this.chatRepository, this.conversationId, this.character, onDone, null)
                // Uses sendMessage instead of dispatchChat, so no hintMode value is passed on this
                // path.
                ChatRepositoryImpl.sendMessage(
                    chatRepository = this.chatRepository,
                    idChat = this.conversationId,
                    userMessage = this.userMessage,
                    character = this.character,
                    onMessage = onMessage,
                    onDone = progressCallback,
                    onError = this.onError
                )
            }

            is ChatType.MessageAndImageCache -> {
                trackSent(sessionDetail, lastAssistant, msgCount, msgSentTypeStr)
                // onMessage, onDone and onError go to sendPhotoMessage unwrapped, so no tracker
                // callback runs on completion for this type.
                ChatRepositoryImpl.sendPhotoMessage(
                    chatRepository = this.chatRepository,
                    idChat = this.conversationId,
                    messageText = this.userMessage,
                    character = this.character,
                    imagePath = chatType.urlImageCache,
                    onSuccess = onMessage,
                    onComplete = onDone,
                    onError = onError,

                )
            }
        }
    }

    /**
     * Emits one user_msg_sent event per send. Several fields come from shared state at call time:
     * premium status, the coin balance from rxPreferences, and the base chat level and short-chat
     * flag from RemoteConfigManager.
     */
    private fun trackSent(sessionDetail: ChatSessionDetail?, lastAssistant: MessageLocal?, msgCount: Int?, msgType: String) {
        // char_count is userMessage.length in UTF-16 units even for gift and photo sends.
        // msg_number is the cached message count taken before this message is added, and
        // user_level is null when no session is cached.
        Tracking.log(
            "user_msg_sent",
            android.support.v4.media.session.a_2.c(
                Pair(
                    "conversation_id",
                    conversationId
                ),
                Pair(
                    "content_id",
                    character.id
                ),
                Pair(
                    "content_name",
                    character.name
                ),
                Pair(
                    "msg_id",
                    null
                ),
                Pair(
                    "reply_to_msg_id",
                    lastAssistant?.idServer
                ),
                Pair(
                    "char_count",
                    userMessage.length
                ),
                Pair(
                    "msg_number",
                    msgCount
                ),
                Pair(
                    "msg_type",
                    msgType
                ),
                Pair(
                    "user_level",
                    sessionDetail?.session?.level
                ),
                Pair(
                    "is_premium_user",
                    AdsUtils.isPremium(chatRepository.appContext)
                ),
                Pair(
                    "balance_coin",
                    chatRepository.rxPreferences.getCoinBalance()
                ),
                Pair(
                    "level_chat_base",
                    RemoteConfigManager.baseChatLevel
                ),
                Pair(
                    "is_chat_short",
                    RemoteConfigManager.isChatShort()
                )
            )
        )
    }
}
