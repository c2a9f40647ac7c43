/*
 * Makes sure a character and a chat session row exist, then saves the session's summary fields. A
 * missing character is created from the given id, name, avatar and description. A missing session
 * is built new, and an existing one is copied with the new values before insertSession writes it.
 */
package app.cache.local

import com.ralvitec.virtualcharacter.app.domain.entity.cache.CharacterLocal
import com.ralvitec.virtualcharacter.app.domain.entity.cache.ChatSessionLocal

internal suspend fun ChatLocalRepository.saveChatSessionJob(
    characterId: Int,
    characterName: String,
    avatarUrl: String?,
    description: String?,
    sessionId: Int,
    userId: Int,
    title: String?,
    descSession: String?,
    level: Int?
) {
    var character = characterDao.getCharacterDetailById(characterId)?.character
    if (character == null) {
        // The other constructor slots stay null, since only these four values are known here.
        character = CharacterLocal(
            characterId,
            null,
            characterName,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            avatarUrl,
            description,
            null
        ).also {
            characterDao.insertCharacter(it)
        }
    }
    val session = chatSessionDao.getSessionDetail(sessionId)
    if (session == null) {
        // A new session needs a non-null level, because level!! throws on null.
        ChatSessionLocal(
            id = sessionId,
            userId = userId,
            characterId = character.id,
            lastMessage = title.orEmpty(),
            lastMessageAt = descSession.orEmpty(),
            level = level!!,
        )
    } else {
        // Null title or descSession become empty strings, while a null level keeps the stored one.
        session.session.copy(
            lastMessage = title.orEmpty(),
            lastMessageAt = descSession.orEmpty(),
            level = level ?: session.session.level,
        )
    }.also {
        chatSessionDao.insertSession(it)
    }
}
