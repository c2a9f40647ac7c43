/*
 * Command carrying the MediaGem the user chose to open.
 */
package app.presentation.mediacharacter

import media.parcel.MediaGem

public data class OpenMediaEvent(
    public final val media: MediaGem
) : PopupCommand() {

    override fun toString(): String = "OpenMedia(media=$media)"
}
