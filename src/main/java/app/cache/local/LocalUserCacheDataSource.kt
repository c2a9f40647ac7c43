package app.cache.local

import app.cache.dao.ChatCacheDao
import app.createcharacter.CharacterChatCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LocalUserCacheDataSource(val userDao: ChatCacheDao) {

    /**
     * Runs the token save on Dispatchers.IO; the caller suspends until it finishes.
     */
    suspend fun saveTokens(
        userId: Int,
        accessToken: String,
        refreshToken: String
    ) {
        withContext(Dispatchers.IO, CharacterChatCoroutine(this, userId, accessToken, refreshToken, null))
    }
}
