/*
 * Logs an "ai_msg_sent" tracking event for a message in a conversation, then hands the message to
 * a continuation. track loads the session by conversationId to find the message's position and the
 * session level. It builds the event parameters from the message, the character, the premium
 * status and the coin balance, and then invokes the continuation.
 */
package app.chat

import com.ralvitec.virtualcharacter.app.domain.entity.cache.CharacterLocal
import com.ralvitec.virtualcharacter.app.domain.entity.cache.ContentTypeLocal
import com.ralvitec.virtualcharacter.app.domain.entity.cache.MessageLocal
import com.core.adslib.sdk.ads.tracking.event.Tracking
import com.core.adslib.sdk.common.utils.AdsUtils
import app.valvalio.AddNativeAdCoroutine

class MessageSentTracker(
    private val repository: AppRepository,
    private val conversationId: Int,
    private val character: CharacterLocal,
    private val continuation: suspend (MessageLocal?) -> Unit
) {
    suspend fun track(data: MessageLocal?) {
        // A null message skips the tracking event but still reaches the continuation.
        if (data != null) {
            val currentChatSession =
                repository.chatLocalRepository.loadSessionDetail(conversationId)
            // A missing session gives 0, and a message absent from the list gives -1 from indexOf.
            // So msg_number is 1 without a session and 0 for an absent message, and a message at
            // index 4 gives 5.
            val currentMessage = currentChatSession?.messages?.indexOf(data) ?: 0
            // char_count is set only for Text content, and msg_type is null for content that is
            // neither Text nor Image.
            val aiMsgSentParams = arrayOf<Pair<String, Any?>>(
                "conversation_id" to conversationId,
                "content_id" to character.id,
                "content_name" to character.name,
                "msg_id" to data.idServer,
                "reply_to_msg_id" to null,
                "char_count" to ((data.contentV2) as? ContentTypeLocal.Text)?.text?.length,
                "msg_number" to currentMessage + 1,
                "msg_type" to
                    when (data.contentV2) {
                        is ContentTypeLocal.Text -> "send_text"
                        is ContentTypeLocal.Image -> "send_photo"
                        else -> null
                    },
                "user_level" to currentChatSession?.session?.level,
                "is_premium_user" to AdsUtils.isPremium(repository.appContext),
                "balance_coin" to repository.rxPreferences.getBalanceCoin()
            )
            Tracking.log("ai_msg_sent", android.support.v4.media.session.a_2.c(aiMsgSentParams))
        }
        // The continuation runs after the tracking call and for null too, with data passed through
        // unchanged.
        continuation.invoke(data)
    }
}
