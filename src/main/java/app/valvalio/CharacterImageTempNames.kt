package app.valvalio

import app.model.chat.CharacterImageTemp

/** The temp image under the names the chat's builders give its image link (sessionId, url). */
fun CharacterImageTemp(level: Int, id: Long, sessionId: String? = null, url: String? = null) =
    CharacterImageTemp(level, id, sessionId ?: url ?: "")
