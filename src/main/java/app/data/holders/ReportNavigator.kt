/*
 * Stores an Interaction for the given id by calling the chat cache source's setListLevel on
 * Dispatchers.IO, after casting the repository to app.chat.CacheRepository.
 */
package app.data.holders

import app.data.repository.CacheRepository
import com.ralvitec.virtualcharacter.app.domain.entity.cache.Interaction
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ReportNavigator(val cacheRepository: CacheRepository) {
    suspend fun saveInteraction(id: Long, interaction: Interaction) {
        val chatCacheSource = (cacheRepository as app.chat.CacheRepository).chatCacheSource
        withContext(Dispatchers.IO) { chatCacheSource.setListLevel(id, interaction) }
    }
}
