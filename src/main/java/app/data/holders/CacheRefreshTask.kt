/*
 * Saves a character's chat responses through the chat cache source and switches to the IO
 * dispatcher for the write; a repository that is not a CacheRepositoryImpl fails the cast.
 */
package app.data.holders

import com.ralvitec.virtualcharacter.app.domain.entity.api.chat.MessageChatResponse

import app.chat.CacheRepositoryImpl
import app.domain.repository.CacheRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Every variant keeps the same repository
class CacheRefreshTask(val cacheRepository: CacheRepository, variant: Int) {

    suspend operator fun invoke(characterId: Int, messages: List<*>?) {
        val chatLocalRepository = (cacheRepository as CacheRepositoryImpl).chatCacheSource

        withContext(Dispatchers.IO) {
            chatLocalRepository.saveChatResponses(characterId, messages.orEmpty().filterIsInstance<MessageChatResponse>())
        }
    }
}
