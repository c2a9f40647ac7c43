/*
 * Holds a CacheRepository reference and adds no behavior of its own.
 */
package app.data.holders

import app.data.repository.CacheRepository

class ChatContext(val cacheRepository: CacheRepository, kind: Int = 0) {
    /** The chat's messages move from its local id to the server's; see ChatLocalRepository.syncIdChat. */
    suspend fun syncIdChat(idUserMsgDeleted: Int, idChatServer: Int, idChatLocal: Int) =
        (cacheRepository as app.chat.CacheRepository).chatCacheSource.syncIdChat(idUserMsgDeleted, idChatServer, idChatLocal)
}
