/*
 * Holds one character image entry: its id, avatar and link.
 */
package app.model.chat

data class CharacterImage(
    val id : Long,
    val avatar: String,
    val link: String
)
