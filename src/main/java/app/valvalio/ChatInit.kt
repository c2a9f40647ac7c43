/*
 * Chat-start event carrying the character id, chat id and origin; toString prints it under the
 * name Init.
 */
package app.valvalio

data class ChatInit(
        val idCharacter: Int,
        val idChat: Int,
        val chatFrom: String
    ): ValvaLioEvent() {
        override fun toString(): String =
            "Init(idCharacter=$idCharacter, idChat=$idChat, chatFrom=$chatFrom)"
    }
