/*
 * Saves a media record for a message in one of two ways, chosen by mode. Mode 0 stores a chat
 * attachment inside a Room transaction and returns Unit. Any other value hands the same three
 * values to saveCharacterMedia and returns its result.
 */
package app.cache.local

import androidx.room.util.performInTransactionSuspending
import app.cache.dao.RoomMediaSaver
import com.ralvitec.virtualcharacter.app.domain.entity.cache.MediaTypeLocal

class MediaSaveTask(
    private val repository: MediaLocalSource,

    private val sessionId: Int,
    private val messageId: Int,
    private val mediaType: MediaTypeLocal,
    private val mode: Int,
) {
    suspend operator fun invoke(): Any? {
        if(mode == 0) {
            // Mode 0 needs the saver to be a RoomMediaSaver; any other MediaSaver makes this cast
            // throw.
            val mediaSaver = repository.mediaDao as RoomMediaSaver
            performInTransactionSuspending(mediaSaver.db) {
                mediaSaver.saveChatMedia(
                    ChatMediaAttachment(
                        sessionId = sessionId,
                        messageId = messageId,
                        type = mediaType
                    )
                )
            }
            return Unit
        }
        else {
            return repository.mediaDao.saveCharacterMedia(
                sessionId,
                messageId,
                mediaType
            )
        }
    }
}
