/*
 * Holds one character video entry: its id, avatar, link and thumbnail.
 */
package app.model.chat

data class CharacterVideo(
    val id : Long,
    val avatar: String,
    val link: String,
    val thumbnail: String
)
