/*
 * Runs the follow-up once a level's content is ready: either switching the chat screen to that
 * level or posting a system notification built from the reply message.
 */
package app.valvalio

import android.app.NotificationManager
import android.content.Context
import app.chat.ChatRepositoryImpl
import app.chat.query.VideoNotificationHelper
import app.valvalio.LoadMediaCharacter as OtherOnboardFragmentComponent
import com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.ValvaLioVM
import kotlinx.coroutines.flow.update

// type 0 starts a level in the ValvaLioVM; types 1 and 2 post a video notification
class LevelStartLambda(private val type: Int, private val replyMsgId: Int, private val replyMsgText: String, private val it: Any, private val idLevel: Int = 0) {

    /**
     * id falls back to idLevel, which itself defaults to 0 when the constructor leaves it out.
     */
    suspend operator fun invoke(id: Int = idLevel) {
        val repository = when (type) {
            0 -> {
                // it must be a ValvaLioVM for type 0, a ChatRepositoryImpl for type 1, and a
                // Context otherwise. Any other object makes the cast throw ClassCastException.
                val targetViewModel = it as ValvaLioVM

                targetViewModel.trackingLevelStart(
                    id,
                    replyMsgId,
                    replyMsgText
                )
                // OtherOnboardFragmentComponent is the import alias of LoadMediaCharacter, so this
                // command is a LoadMediaCharacter for the level and reply.
                targetViewModel._command.send(
                    OtherOnboardFragmentComponent(
                        id,
                        replyMsgId
                    )
                )
                // idChat is the value ObserveStateLambda watches when t is not 0, so changing it
                // restarts that chat-session loader for the new id.
                targetViewModel._state.update { it.copy(idChat = id) }
                targetViewModel.interactionIntro.update { targetViewModel.getInteractionIntro(id) }
                targetViewModel.loadHistoryLocal(id)
                // The early return skips the notification code below; type 0 never posts one.
                return
            }
            1 -> (it as ChatRepositoryImpl).appContext
            else -> it as Context
        }
        val r = VideoNotificationHelper(repository)
            .createVideoCreatedNotification(
                id, replyMsgId, replyMsgText
            )
        val notificationManager = repository.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // The id is the current time in milliseconds truncated to Int, so calls made in different
        // milliseconds get different ids and each posts a separate notification instead of
        // replacing the last one.
        notificationManager.notify(System.currentTimeMillis().toInt(), r)
    }
}
