/*
 * Command asking for the given MediaGem to be unlocked.
 */
package app.presentation.mediacharacter

import media.parcel.MediaGem

public data class UnlockMediaEvent(
    public val media: MediaGem
) : PopupCommand() {

    override fun toString(): String = "UnlockMedia(media=$media)"
}
