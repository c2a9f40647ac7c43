/*
 * Sends "ai_msg_sent" analytics for a message and then hands the message to callbacks. When given
 * a message, it tracks and reports that message through onMessageSent. It then saves a reply whose
 * content is the cached image URL held by the chat type, and tracks and reports that reply the
 * same way. Last, it calls onFinished. A null message goes straight to onFinished. A failed reply
 * save returns before onFinished is called.
 */
package app.chat

import app.valvalio.AddNativeAdCoroutine
import app.valvalio.SendMessageProcessor
import com.ralvitec.virtualcharacter.app.domain.entity.api.chat.ChatType
import com.ralvitec.virtualcharacter.app.domain.entity.cache.CharacterLocal
import com.ralvitec.virtualcharacter.app.domain.entity.cache.ContentTypeLocal
import com.ralvitec.virtualcharacter.app.domain.entity.cache.MessageLocal
import com.ralvitec.virtualcharacter.app.domain.entity.cache.relations.ChatSessionDetail
import com.core.adslib.sdk.ads.tracking.event.Tracking
import com.core.adslib.sdk.common.utils.AdsUtils

internal class AiMessageSentTracking(
    private val chatViewModel: ChatRepositoryImpl,
    private val conversationId: Int,
    private val character: CharacterLocal,
    private val onMessageSent: suspend (MessageLocal) -> Unit,
    private val type: ChatType,
    private val onFinished: suspend (MessageLocal?) -> Unit,
) {
    suspend operator fun invoke(message: MessageLocal?) {
        if (message != null) {
            // The session detail is fetched anew for each trackSent call, so the message's
            // position is read from the list as it stands at that moment.
            trackSent(message, chatViewModel.localChatCacheDataSource.loadSessionDetail(conversationId))
            onMessageSent(message)
            // The chat type is cast to MessageAnalystCache, and its urlImageCache becomes the body
            // of the saved reply.
            val analyst = (type as ChatType.MessageAnalystCache).urlImageCache
            val aiMessage = chatViewModel.localChatCacheDataSource
                .saveMessage(conversationId, analyst, false, null)
            // No AI reply saved: stop here without finishing
            if (aiMessage == null) return
            // This fetch follows the save, so the reply's index is taken from a list that already
            // holds it.
            trackSent(aiMessage, chatViewModel.localChatCacheDataSource.loadSessionDetail(conversationId))
            onMessageSent(aiMessage)
        }
        onFinished(message)
    }

    private fun trackSent(message: MessageLocal, sessionDetail: ChatSessionDetail?) {
        val content = message.contentV2
        val text = (content as? ContentTypeLocal.Text)?.text
        // With no session detail the index is 0, giving msg_number 1. If the message is not in the
        // list, indexOf gives -1, so msg_number becomes 0.
        val index = sessionDetail?.messages?.indexOf(message) ?: 0
        Tracking.log(
            "ai_msg_sent",
            mapOf(
                "conversation_id" to conversationId,
                "content_id" to character.id,
                "content_name" to character.name,
                "msg_id" to message.idServer,
                "reply_to_msg_id" to null,
                "char_count" to text?.let { it.length },
                "msg_number" to index + 1,
                "msg_type" to when (content) {
                    is ContentTypeLocal.Text -> "send_text"
                    is ContentTypeLocal.Image -> "send_photo"
                    else -> null
                },
                "user_level" to sessionDetail?.session?.level,
                "is_premium_user" to AdsUtils.isPremium(chatViewModel.context),
                "balance_coin" to chatViewModel.rxPreferences.coinBalance(),
            ),
        )
    }
}
