/*
 * Starts a remote media fetch for one character when it has fewer than four local photos and no
 * fetch is already running for it. The character is looked up through ChatRepositoryImpl, its
 * entry in chatStatesById is checked, the chat is set to Processing(50), and then
 * remoteDataSource.launchCollect receives three callbacks for collected items, completion and
 * errors.
 */
package app.chat

import com.ralvitec.virtualcharacter.app.domain.entity.api.ApiProcessingState
import com.ralvitec.virtualcharacter.app.domain.entity.cache.MediaTypeLocal

class CharacterMediaLoader(
    private val characterId: Int,
    private val chatRepositoryImpl: ChatRepositoryImpl

) {
    suspend fun execute() {
        val character = chatRepositoryImpl.getCharacterByIdUC(characterId)
        // An unknown id ends the call with no state change and no fetch.
        character ?: return
        val countImage =
            character.mediaLocals.count { it.type == MediaTypeLocal.PHOTO }
        val isProcess =
            chatRepositoryImpl.chatStatesById.value[characterId] is ApiProcessingState.Processing
        // Example: a character with 3 photos and no Processing state launches a fetch, while one
        // with 4 photos, or one already Processing, returns without change.
        if (countImage < 4 && !isProcess) {
            tm.d_2.a.i("MediaCharacter")
            tm.d_2.a.a("idCharacter = $characterId")
            chatRepositoryImpl.setChatState(
                characterId,
                ApiProcessingState.Processing(50)
            )
            chatRepositoryImpl.remoteDataSource.launchCollect(
                characterId,
                onCollect = MediaCollectCallback(characterId, chatRepositoryImpl),
                onComplete = MediaCompleteCallback(characterId, chatRepositoryImpl),
                onError = MediaErrorCallback(characterId, chatRepositoryImpl)
            )
        }
    }
}
