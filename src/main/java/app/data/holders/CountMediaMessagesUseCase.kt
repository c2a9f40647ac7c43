/*
 * Returns the count of cached media messages by querying the chat cache source on the IO
 * dispatcher; a repository that is not a CacheRepositoryImpl fails the cast.
 */
package app.data.holders

import app.chat.CacheRepositoryImpl
import app.domain.repository.CacheRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CountMediaMessagesUseCase(val cacheRepository: CacheRepository) {

    suspend operator fun invoke(): Int {
        val chatLocalRepository = (cacheRepository as CacheRepositoryImpl).chatCacheSource
        return withContext(Dispatchers.IO) {
            chatLocalRepository.countMediaMessages()
        }
    }
}
