package app.cache.local

import android.content.Context
import androidx.room.util.performSuspending
import app.cache.dao.MediaSaver
import app.cache.dao.RoomMediaSaver
import com.ralvitec.virtualcharacter.app.domain.entity.cache.MediaLocal
import com.ralvitec.virtualcharacter.app.domain.entity.cache.MediaTypeLocal

/**
 * Bundles the context and the MediaSaver that MediaSaveTask reads mediaDao from.
 */
class MediaLocalSource(
    internal val context: Context,
    internal val mediaDao: MediaSaver
) {
    /** The media stored under url with this type, or null. */
    suspend fun loadMedia(url: String, type: MediaTypeLocal): MediaLocal? {
        val saver = mediaDao as RoomMediaSaver
        return performSuspending(saver.database, true, false) { saver.findMediaByUrl(it, url, type) }
    }

    /** The character's generated media: photos, videos and skins, each list indexed on its own. */
    suspend fun saveMediaList(photos: List<MediaLocal>, videos: List<MediaLocal>, skins: List<MediaLocal>) =
        mediaDao.saveMediaLocalList(ArrayList(photos + videos + skins))

    suspend fun insertMedia(entity: MediaLocal) = (mediaDao as RoomMediaSaver).upsertMedia(entity)

    suspend fun removeMediaUnlocking(characterId: Int, index: Int, type: MediaTypeLocal) =
        (mediaDao as RoomMediaSaver).removeMediaUnlocking(characterId, index, type)
}
