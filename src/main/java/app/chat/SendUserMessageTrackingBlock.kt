package app.chat

import app.cache.local.ObserveChatMessagesAction
import com.core.adslib.sdk.ads.tracking.event.Tracking
import com.ralvitec.virtualcharacter.app.domain.entity.api.chat.ChatType
import com.ralvitec.virtualcharacter.app.domain.entity.cache.CharacterLocal
import com.ralvitec.virtualcharacter.app.domain.entity.cache.MessageLocal
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The chat's photo unlock as app.valvalio.unlockImageCoroutine launches it on the repository's scope
 * (the request of sendUserMessageTracking): the image message [chatPremiumId] is read from the cache
 * and [start] gets its level; the photo is generated through the API (the gems were charged before),
 * [fillLoadingDefaultImage] gets it and [complete] runs, or [errorGenImage] gets the failure. Nothing
 * runs when the message is not in the cache. An image request ([isGenImage]) is tracked as sent.
 */
class SendUserMessageTracking(
    private val repository: ChatRepositoryImpl,
    private val chatPremiumId: Long,
    private val start: suspend (Int) -> Unit,
    private val character: CharacterLocal,
    private val isGenImage: Boolean,
    private val idChat: Int,
    private val errorGenImage: suspend (Throwable) -> Unit,
    private val fillLoadingDefaultImage: suspend (ChatType.OnlyImage) -> Unit,
    private val complete: suspend () -> Unit,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val message = withContext(Dispatchers.IO) {
            ObserveChatMessagesAction(repository.localChatCacheDataSource, chatPremiumId)() as MessageLocal?
        } ?: return
        start(message.level)
        if (isGenImage) {
            Tracking.logTracking(
                "user_msg_sent",
                mapOf("conversation_id" to idChat, "content_id" to character.id, "msg_type" to "send_photo")
            )
        }
        repository.remoteDataSource.generateCharacterImage(
            0, character, character.imageLink ?: "", null, false, message.sceneAnalyticGenImage,
            onCollect = { url ->
                fillLoadingDefaultImage(ChatType.OnlyImage(url))
                complete()
            },
            onComplete = {},
            onError = { errorGenImage(it) }
        )
    }
}
