/*
 * Sends "ai_msg_sent" analytics for a message and then calls onFinished. A null message skips the
 * tracking but still reaches onFinished. Unlike the reply-saving variant, nothing is saved here
 * and no per-message callback is made.
 */
package app.chat

import app.valvalio.AddNativeAdCoroutine
import com.ralvitec.virtualcharacter.app.domain.entity.cache.CharacterLocal
import com.ralvitec.virtualcharacter.app.domain.entity.cache.ContentTypeLocal
import com.ralvitec.virtualcharacter.app.domain.entity.cache.MessageLocal
import com.ralvitec.virtualcharacter.app.domain.entity.cache.relations.ChatSessionDetail
import com.core.adslib.sdk.ads.tracking.event.Tracking
import com.core.adslib.sdk.common.utils.AdsUtils

internal class SimpleMessageSentTracking(
    private val chatViewModel: ChatRepositoryImpl,
    private val conversationId: Int,
    private val character: CharacterLocal,
    private val onFinished: suspend (MessageLocal?) -> Unit,
) {
    suspend operator fun invoke(message: MessageLocal?) {
        if (message != null) {
            // The session detail is fetched here so that trackSent can read the message's position
            // and the session level.
            trackSent(message, chatViewModel.localChatCacheDataSource.loadSessionDetail(conversationId))
        }
        onFinished(message)
    }

    private fun trackSent(message: MessageLocal, sessionDetail: ChatSessionDetail?) {
        val content = message.contentV2
        val text = (content as? ContentTypeLocal.Text)?.text
        // A missing session detail gives index 0. A message absent from the list gives -1, so
        // msg_number is 1 or 0 in those two cases.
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
                    is ContentTypeLocal.Image -> "send_photo"
                    is ContentTypeLocal.Text -> "send_text"
                    else -> null
                },
                "user_level" to sessionDetail?.session?.level,
                "is_premium_user" to AdsUtils.isPremium(chatViewModel.context),
                "balance_coin" to chatViewModel.rxPreferences.coinBalance(),
            ),
        )
    }
}
