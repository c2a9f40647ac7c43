/*
 * Saves cached media rows for characters and links each saved row to its character, working
 * through RoomMediaSaver, which every default method here casts itself to for the database,
 * lookups and upserts. saveByType splits a batch by type and hands each part to
 * saveMediaLocalList. That method puts every item through existence checks, then an upsert, then a
 * cross-ref insert. Each of these steps is a separate performSuspending call.
 */
package app.cache.dao

import androidx.room.util.performSuspending
import app.logging.Logs
import com.ralvitec.virtualcharacter.app.domain.entity.cache.MediaLocal
import com.ralvitec.virtualcharacter.app.domain.entity.cache.MediaTypeLocal
import com.ralvitec.virtualcharacter.app.domain.entity.cache.relations.CharacterMediaCrossRef

sealed interface MediaSaver {
    /**
     * For each item: skip it when its character is missing or its url is already stored for its
     * type. When a row already holds the item's characterId, index and type, either overwrite that
     * row by id (the item has an idGen) or skip (the item has no url). Otherwise upsert and link.
     * Example: characterId 3, index 0, PHOTO, url "a", no idGen and nothing stored yet ends with a
     * new row and a cross-ref from 3 to that row's id.
     */
    suspend fun saveMediaLocalList(list: ArrayList<MediaLocal>) {
        for (mediaLocal in list) {
            val saver = this as RoomMediaSaver
            val character =
                performSuspending(saver.database, true, false, LocalQueryFunction(mediaLocal.characterId, 5))
            if (character == null) {
                Logs.d(
                    "saveMediaLocal Error: Character not found ($mediaLocal)",
                )
                continue
            }

            // Only non-empty urls are checked for duplicates, and the lookup matches url and type
            // across all characters, not just this one.
            if (mediaLocal.url.isNotEmpty()) {
                val media =
                    performSuspending(
                        saver.database,
                        true,
                        false,
                        { saver.findMediaByUrl(it, mediaLocal.url, mediaLocal.type) },
                    )
                if (media != null) {
                    Logs.d("saveMediaLocal Error: Media already exists ($mediaLocal)")
                    continue
                }
            }

            // Looks for a row that already holds this character's slot, meaning the same index and
            // type.
            val mediaRs = saver.linkCharacterMedia(
                characterId = mediaLocal.characterId,
                index = mediaLocal.index,
                type = mediaLocal.type,
            )

            if (mediaRs != null) {
                // An item with an idGen replaces the stored row under the stored id, so the slot
                // keeps a single row and no further cross-ref is inserted for it.
                if (!mediaLocal.idGen.isNullOrEmpty()) {
                    saver.upsertMedia(mediaLocal.copy(id = mediaRs.id))
                    Logs.d("saveMediaLocal Success: Update media ($mediaLocal)")
                    continue
                }
                // When the slot is taken and the item has no url, the stored row is left
                // unchanged.
                if (mediaLocal.url.isEmpty()) {
                    Logs.d("saveMediaLocal Error: url is empty ($mediaLocal)")
                    continue
                }
            }

            // Only these three types are written here; an item of any other type reaches the
            // read-back below without an upsert.
            when (mediaLocal.type) {
                MediaTypeLocal.PHOTO, MediaTypeLocal.VIDEO, MediaTypeLocal.SKIN -> {
                    // The media stays unlocked if the character already has an unlocked media of this type with the same url
                    @Suppress("UNCHECKED_CAST")
                    val existUrl =
                        (performSuspending(
                            saver.database,
                            true,
                            false,
                            LocalQueryFunction(mediaLocal.characterId, saver),
                        ) as List<MediaLocal>).any { it.type == mediaLocal.type && it.isUnlocked && it.url == mediaLocal.url }
                    saver.upsertMedia(mediaLocal.copy(isUnlocked = existUrl))
                }
            }

            Logs.d("saveMediaLocal Success ($mediaLocal)")
            // The row is read back to get its id, because upsertMedia returns nothing. Null means
            // no row exists at the slot, for example for a type that was not upserted above.
            val media = saver.linkCharacterMedia(
                characterId = mediaLocal.characterId,
                index = mediaLocal.index,
                type = mediaLocal.type,
            )
            if (media == null) {
                Logs.d("saveMediaLocal Error: Media not found ($mediaLocal)")
                continue
            }

            // The cross-ref insert runs as its own write transaction, apart from the upsert before
            // it.
            performSuspending(
                saver.database,
                false,
                true,
            ) {
                saver.cache.insert(it, CharacterMediaCrossRef(media.characterId, media.id))
            }
            Logs.d("saveMediaLocal Success: Link character to media ($media)")
        }
    }

    /**
     * The media stored under this url and type, or null.
     */
    suspend fun getMediaByUrl(url: String, format: MediaTypeLocal): MediaLocal? {
        val saver = this as RoomMediaSaver
        return performSuspending(saver.database, true, false) { saver.findMediaByUrl(it, url, format) }
    }

    /**
     * Saves photos, then videos, then skins, one list per call; items of any other type are
     * dropped.
     */
    suspend fun saveByType(list: List<MediaLocal>) {
        val photoList = list.filterTo(ArrayList()) { it.type == MediaTypeLocal.PHOTO }
        saveMediaLocalList(photoList)
        val videoList = list.filterTo(ArrayList()) { it.type == MediaTypeLocal.VIDEO }
        saveMediaLocalList(videoList)
        val skinList = list.filterTo(ArrayList()) { it.type == MediaTypeLocal.SKIN }
        saveMediaLocalList(skinList)
    }

    /**
     * Clears idGen on the row at this slot and keeps its other fields; does nothing when the slot
     * is empty.
     */
    suspend fun linkAndSave(
        characterId: Int,
        index: Int,
        mediaTypeLocal: MediaTypeLocal,
    ) {
        val saver = this as RoomMediaSaver
        saver.linkCharacterMedia(characterId, index, mediaTypeLocal)?.let {
            saver.upsertMedia(it.copy(idGen = null))
        }
    }
}
