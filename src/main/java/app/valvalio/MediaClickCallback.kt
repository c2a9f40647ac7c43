/*
 * Turns a media tap into an OpenMedia event for the current chat session; the mode has no effect,
 * since every value takes the else branch.
 */
package app.valvalio

import com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.ValvaLioFragment
import media.parcel.MediaGem

class MediaClickCallback(
    private val fragment: ValvaLioFragment,
    private val mode: Int,
): (Int, MediaGem)->Unit {
    override fun invoke(mediaType: Int, mediaGem: MediaGem) {
        when (mode) {
            else -> {
                // With no session detail, session or id, the tap is dropped without an event.
                fragment.valvaLioVm.state.value.chatSessionDetail?.session?. id?.let {
                    fragment.valvaLioVm.onEvent(OpenMedia(it, mediaType, mediaGem))
                }
            }
        }
    }
}
