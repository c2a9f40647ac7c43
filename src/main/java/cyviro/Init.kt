/*
 * Request that loads the character name and checks the video unlock.
 */
package cyviro

data class Init(
    val characterId: Int,
    val url: String
) : CyviRoRequest()
