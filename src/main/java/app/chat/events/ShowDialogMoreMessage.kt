/*
 * Chat action for the more-options dialog; the second constructor takes the anchor view first,
 * then passes the values on in primary order.
 */
package app.chat.events

import android.view.View

data class ShowDialogMoreMessage(
    val idChat: Int,
    val idCharacter: Int,
    val isPinned: Boolean,
    val viewFocus: View
) : ChatAction() {
    constructor(viewFocus: View, idChat: Int, idCharacter: Int, isPinned: Boolean) :
        this(idChat, idCharacter, isPinned, viewFocus)
}
