/*
 * Handles a user's message send in a chat: it loads the stored user message, logs a user_msg_sent
 * analytics event when the request is for image generation, and then starts character image
 * generation. sendUserMessageTracking does the loading and tracking, then hands off to
 * finishSendUserMessage, which wires the generation callbacks. The AI reply passes between those
 * callbacks through a shared Ref. sendAiMessageTracking, in the final step, reads that Ref and
 * invokes the caller's completion callback.
 */
package app.chat

import app.valvalio.ValvaLioStateUpdate
import app.valvalio.PlaceholderSuspend
import app.valvalio.ReplaceCharacterImageItem
import app.valvalio.ReplaceLoadingImageLambda
import app.valvalio.UnlockImageErrorHandler
import app.cache.local.ObserveChatMessagesAction
import app.createcharacter.CharacterChatCoroutine
import com.ralvitec.virtualcharacter.app.domain.entity.cache.CharacterLocal
import com.ralvitec.virtualcharacter.app.domain.entity.cache.ContentTypeLocal
import com.ralvitec.virtualcharacter.app.domain.entity.cache.MessageLocal
import com.ralvitec.virtualcharacter.app.domain.entity.cache.SenderTypeLocal
import com.core.adslib.sdk.ads.tracking.event.Tracking
import com.core.adslib.sdk.common.utils.AdsUtils
import com.core.adslib.sdk.common.utils.RemoteConfigManager
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun sendUserMessageTracking(
    viewModel: AppRepository,
    chatPremiumId: Long,
    start: ReplaceCharacterImageItem,
    character: CharacterLocal,
    isGenImage: Boolean,
    idChat: Int,
    errorGenImage: UnlockImageErrorHandler,
    fillLoadingDefaultImage: ReplaceLoadingImageLambda,
    complete: ValvaLioStateUpdate
) {
    // Loads the user message on the IO dispatcher. When it is null, the function returns before
    // start, tracking or the completion callback run.
    val newMsg: MessageLocal? = withContext(Dispatchers.IO, ObserveChatMessagesAction(viewModel.chatLocalRepository, chatPremiumId, null))
    if(newMsg == null) {
        return
    }
    start.invoke()
    // Empty holder given to ChatImageCollectorSuspend as responseIdImage and later read by
    // sendAiMessageTracking in the end lambda.
    val aiMessageRef = Ref.ObjectRef<MessageLocal?>()
    // A character without an image link passes an empty string along.
    val urlImage = character.imageLink ?: ""

    // The user message is only tracked for image generation requests
    if (!isGenImage) {
        finishSendUserMessage(
            newMsg = newMsg,
            viewModel = viewModel,
            chatPremiumId = chatPremiumId,
            character = character,
            idChat = idChat,
            errorGenImage = errorGenImage,
            fillLoadingDefaultImage = fillLoadingDefaultImage,
            complete = complete,
            aiMessageRef = aiMessageRef,
            urlImage = urlImage
        )
        return
    }
    // Session detail is read here to number the message and report the user level.
    val detail = viewModel.chatLocalRepository.loadSessionDetail(idChat)
    // After sorting, picks the last assistant text message whose id is below chatPremiumId as the
    // reply target. It is null when no such message exists.
    val latestAssistantTextBefore =
        detail?.messages?.sortedWith(androidx.recyclerview.widget.s_2(9))
            ?.lastOrNull { it.sender is SenderTypeLocal.ASSISTANT && it.contentV2 is ContentTypeLocal.Text && it.id < chatPremiumId }

    // Values here are fixed for this branch, which only runs for image generation: msg_type is
    // send_photo, char_count is 0 and msg_id is sent as null.
    Tracking.log(
        "user_msg_sent",
        mapOf(
            "conversation_id" to idChat,
            "content_id" to character.id,
            "content_name" to character.name,
            "msg_id" to null,
            "reply_to_msg_id" to latestAssistantTextBefore?.idServer,
            "char_count" to 0,
            "msg_number" to ((detail?.messages?.indexOf(newMsg) ?: 0) + 1),
            "msg_type" to "send_photo",
            "user_level" to detail?.session?.level,
            "is_premium_user" to AdsUtils.isPremium(viewModel.context),
            "balance_coin" to viewModel.rxPreferences.getCoinBalance(),
            "level_chat_base" to RemoteConfigManager.baseChatLevel,
            "is_chat_short" to RemoteConfigManager.INSTANCE.isChatShort()
        )
    )

    // Both branches end here with identical arguments; they differ only in whether the event above
    // is logged.
    finishSendUserMessage(
        newMsg = newMsg,
        viewModel = viewModel,
        chatPremiumId = chatPremiumId,
        character = character,
        idChat = idChat,
        errorGenImage = errorGenImage,
        fillLoadingDefaultImage = fillLoadingDefaultImage,
        complete = complete,
        aiMessageRef = aiMessageRef,
        urlImage = urlImage
    )
}

/**
 * Starts character image generation with a chain of callbacks. On start,
 * CollectChatImageCoroutine2 collects the image through ChatImageCollectorSuspend, then in its end
 * lambda tracks the AI reply and runs the caller's completion callback. Generation errors go
 * through a CharacterChatCoroutine that wraps errorCallback.
 */
private suspend fun finishSendUserMessage(
    newMsg: MessageLocal,
    viewModel: AppRepository,
    chatPremiumId: Long,
    character: CharacterLocal,
    idChat: Int,
    errorGenImage: UnlockImageErrorHandler,
    fillLoadingDefaultImage: ReplaceLoadingImageLambda,
    complete: ValvaLioStateUpdate,
    aiMessageRef: Ref.ObjectRef<MessageLocal?>,
    urlImage: String
) {
    // The scene flag and description come from the user message and feed both the generation
    // request and the collector.
    val validRequestScene = newMsg.isAnalystGenImage
    val sceneDescription = newMsg.sceneAnalyticGenImage

    // Wraps the caller's errorGenImage with no completion. The collector uses this wrapper
    // directly, and the generation error handler wraps it again.
    val errorCallback = CharacterChatCoroutine(
        idChat = idChat,
        urlImage = urlImage,
        errorGenImage = errorGenImage,
        complete = null,
        idx = 4
    )

    // The caller's complete is reached only through the end lambda of CollectChatImageCoroutine2,
    // after sendAiMessageTracking. The outer end and the collector's complete are not given it.
    viewModel.remoteDataSource.generateCharacterImage(
        idChat = idChat,
        character = character,
        urlImage = urlImage,
        dataSource = null,
        validScene = validRequestScene,
        sceneDescription = sceneDescription,
        start = CollectChatImageCoroutine2(
            idChat = idChat,
            urlImage = urlImage,
            errorGenImage = errorCallback,
            viewModel = viewModel,
            character = character,
            isValidScene = validRequestScene,
            sceneDescription = sceneDescription,
            complete = ChatImageCollectorSuspend(
                idChat = idChat,
                urlImage = urlImage,
                errorGenImage = errorGenImage,
                viewModel = viewModel,
                chatPremiumId = chatPremiumId,
                responseIdImage = aiMessageRef,
                fillLoadingDefaultImage = fillLoadingDefaultImage,
                complete = null
            ),
            end = {
                sendAiMessageTracking(
                    idChat = idChat,
                    urlImage = urlImage,
                    newMsg = aiMessageRef,
                    viewModel = viewModel,
                    character = character,
                    complete = complete
                )
            },
            error = null
        ),
        end = PlaceholderSuspend(1, 7, null),
        error = CharacterChatCoroutine(
            idChat = idChat,
            urlImage = urlImage,
            errorGenImage = errorCallback,
            complete = null,
            idx = 6
        )
    )
}
