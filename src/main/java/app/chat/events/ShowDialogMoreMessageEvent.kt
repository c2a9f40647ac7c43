/*
 * Event twin of ShowDialogMoreMessage, with the same fields and the same view-first constructor.
 */
package app.chat.events

import android.view.View

data class ShowDialogMoreMessageEvent(
    val idChat: Int,
    val idCharacter: Int,
    val isPinned: Boolean,
    val viewFocus: View
) : ChatEvent() {
    constructor(viewFocus: View, idChat: Int, idCharacter: Int, isPinned: Boolean) :
        this(idChat, idCharacter, isPinned, viewFocus)

    /**
     * Prints under the name ShowDialogMoreMessage, so its log text matches the action's generated
     * text.
     */
    override fun toString(): String =
        "ShowDialogMoreMessage(idChat=$idChat, idCharacter=$idCharacter, isPinned=$isPinned, viewFocus=$viewFocus)"
}
