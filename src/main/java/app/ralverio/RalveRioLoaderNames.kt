package app.ralverio

import app.cache.local.ChatLocalRepository
import app.chat.CacheRepository
import app.data.holders.CharacterRepository

/* The cache's members under the names RalveRioLoader calls. */

/** The cached chats (sessions with their character and messages). */
val CacheRepository.chatSessionDetailDao get() = chatCacheSource

/** The cached chat with its character and messages, or null. */
suspend fun ChatLocalRepository.getChatSessionDetail(id: Int) = loadSessionDetail(id)

/** The cached character with its media, or null. */
suspend fun CharacterRepository.getCharacterById(id: Int) = invoke(id)
