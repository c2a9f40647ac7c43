/*
 * Handles a finished AI reply in a chat: it shows a reply notification when the reply is an image,
 * records an ai_msg_sent analytics event describing it, and then runs the completion callback. The
 * reply is read from a Ref shared with the caller, so it is whatever was stored there before this
 * runs.
 */
package app.chat

import app.valvalio.ValvaLioStateUpdate
import logging.Logs
import com.ralvitec.virtualcharacter.app.domain.entity.cache.CharacterLocal
import com.ralvitec.virtualcharacter.app.domain.entity.cache.ContentTypeLocal
import com.ralvitec.virtualcharacter.app.domain.entity.cache.MessageLocal
import com.core.adslib.sdk.ads.tracking.event.Tracking
import com.core.adslib.sdk.common.utils.AdsUtils
import kotlin.jvm.internal.Ref

suspend fun sendAiMessageTracking(
    idChat: Int,
    urlImage: String,
    newMsg: Ref.ObjectRef<MessageLocal?>,
    viewModel: AppRepository,
    character: CharacterLocal,
    complete: ValvaLioStateUpdate
) {
    Logs.instance.tag("ChatImage");
    Logs.instance.log("Complete: idChat = $idChat, urlImage = $urlImage");

    // Only image replies trigger the notification; a null or text reply skips it.
    if (newMsg.element != null && newMsg.element!!.contentV2 is ContentTypeLocal.Image) {
        viewModel.showReplyNotification(newMsg.element!!, character)
    }

    newMsg.element?.let { message ->
        val detail = viewModel.chatLocalRepository.loadSessionDetail(idChat)
        // Position is one-based, so a message at index 2 gives 3. A missing session gives 1, and a
        // message absent from the list gives 0 because indexOf returns -1.
        val msgNumber = (detail?.messages?.indexOf(message) ?: 0) + 1
        Tracking.log(
            "ai_msg_sent",
            mapOf(
                "conversation_id" to idChat,
                "content_id" to character.id,
                "content_name" to character.name,
                "msg_id" to message.idServer,
                "reply_to_msg_id" to null,
                "char_count" to (message.contentV2 as? ContentTypeLocal.Text)?.text?.length,
                "msg_number" to msgNumber,
                "msg_type" to when (message.contentV2) {
                    is ContentTypeLocal.Image -> "send_photo"
                    is ContentTypeLocal.Text -> "send_text"
                    else -> null
                },
                "user_level" to detail?.session?.level,
                "is_premium_user" to AdsUtils.isPremium(viewModel.context),
                "balance_coin" to viewModel.rxPreferences.getCoinBalance()
            )
        )
    }
    // Runs even when no reply was stored, so completion does not depend on tracking.
    complete.invoke()
}
