/*
 * Wraps a chat list action as a no-argument callback whose kind picks the step: 0 pins or unpins
 * the chat, 1 shows a delete dialog, and any other kind opens the chat with its character.
 */
package app.chat.events

import com.ralvitec.virtualcharacter.app.presentation.base.BaseBottomDialog
import com.ralvitec.virtualcharacter.app.presentation.main.chat.ChatFragment
import app.helpers.ChatUiUtils

class ChatFragmentAction(val fragment: ChatFragment, val item: ChatAction, val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> {
                // Kind 0 and the fallback branch cast the item to ShowDialogMoreMessage, so they
                // accept only that action type.
                fragment.viewModel.onEvent(PinChatEvent((item as ShowDialogMoreMessage).idChat))
            }
            1 -> {
                // The dialog's confirm callback is a new instance with kind 2, which reaches the
                // fallback branch.
                val createDeleteDialog = ChatUiUtils.createDeleteDialog(BaseBottomDialog(), ChatFragmentAction(fragment, item, 2))
                val childFragmentManager = fragment.childFragmentManager
                createDeleteDialog.show(childFragmentManager, "ChatFragment")
            }
            else -> {
                val dialogMoreMessage = item as ShowDialogMoreMessage
                fragment.viewModel.onEvent(OpenCharacterChatEvent(dialogMoreMessage.idChat, dialogMoreMessage.idCharacter))
            }
        }
    }
}
