/*
 * Logs an "ai_msg_sent" analytics event for a sent message and then hands the message to onSent.
 * It reads the session from the local cache to find the message's position and the user level, and
 * adds premium status and coin balance. A null message skips the event but still reaches onSent.
 */
package app.chat

import com.ralvitec.virtualcharacter.app.domain.entity.cache.CharacterLocal
import com.ralvitec.virtualcharacter.app.domain.entity.cache.ContentTypeLocal
import com.ralvitec.virtualcharacter.app.domain.entity.cache.MessageLocal
import com.core.adslib.sdk.ads.tracking.event.Tracking
import com.core.adslib.sdk.common.utils.AdsUtils

class SendMessageTracker(
    private val repository: ChatRepositoryImpl,
    private val conversationId: Int,
    private val character: CharacterLocal,
    private val onSent: suspend (MessageLocal?) -> Unit
) {
    suspend fun track(message: MessageLocal?) {
        if (message != null) {
            val session = repository.chatLocalRepository.loadSessionDetail(conversationId)
            // indexOf uses MessageLocal equality and is 0-based, so the third message gives 3. A
            // missing message (index -1) gives 0, and a missing session gives 1.
            val msgNumber = (session?.messages?.indexOf(message) ?: 0) + 1
            // Character count applies only to text content; images and other types log null.
            val charCount = message.contentV2.let {
                if (it is ContentTypeLocal.Text) it.text.length else null
            }
            val msgType = when (message.contentV2) {
                is ContentTypeLocal.Image -> "send_photo"
                is ContentTypeLocal.Text -> "send_text"
                else -> null
            }
            val userLevel = session?.session?.level
            val isPremium = AdsUtils.isPremium(repository.context)
            val balance = repository.rxPreferences.getCoinBalance()
            Tracking.log(
                "ai_msg_sent", buildMap<String, Any?> {
                    put("conversation_id", conversationId)
                    put("content_id", character.id)
                    put("content_name", character.name)
                    put("msg_id", message.idServer)
                    put("reply_to_msg_id", null)
                    put("char_count", charCount)
                    put("msg_number", msgNumber)
                    put("msg_type", msgType)
                    put("user_level", userLevel)
                    put("is_premium_user", isPremium)
                    put("balance_coin", balance)
                })
        }
        // Runs after the event is logged, and runs for null messages too.
        onSent(message)
    }
}
