/*
 * Event carrying chat and character ids with the MediaGem to open.
 */
package app.valvalio

import media.parcel.MediaGem

data class OpenMedia(
    val chatId: Int,
    val characterId: Int,
    val media: MediaGem,
) : ValvaLioEvent()
