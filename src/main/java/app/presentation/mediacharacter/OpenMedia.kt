/*
 * Media event asking to open the given MediaGem.
 */
package app.presentation.mediacharacter

import media.parcel.MediaGem

data class OpenMedia(val media: MediaGem) : MediaEvent()
