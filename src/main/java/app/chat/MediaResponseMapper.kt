/*
 * Converts a MediaCharacterResponse into local media records and saves photos, videos and skins in
 * a single saveMediaList call. Each record gets its position in its own list, the constructor's
 * url value and its media type.
 */
package app.chat

import com.ralvitec.virtualcharacter.app.domain.entity.api.character.media.MediaCharacterResponse
import com.ralvitec.virtualcharacter.app.domain.entity.cache.MediaTypeLocal

class MediaResponseMapper(private val url: Int, private val vm: ChatRepositoryImpl) {

    suspend operator fun invoke(response: MediaCharacterResponse) {
        vm.characterSaver.cacheRepository.saveMediaList(
            photos = response.images.mapIndexed { idx, dto -> dto.toMediaLocal(idx, url, MediaTypeLocal.PHOTO) },
            videos = response.videos.mapIndexed { idx, dto -> dto.toMediaLocal(idx, url, MediaTypeLocal.VIDEO) },
            skins = response.skins.mapIndexed { idx, dto -> dto.toMediaLocal(idx, url, MediaTypeLocal.SKIN) }
        )
    }


}
