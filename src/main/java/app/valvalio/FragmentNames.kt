package app.valvalio

import com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.ValvaLioFragment

/** The delete dialog's confirm: the chat screen's ViewModel deletes the chat. */
suspend fun ValvaLioFragment.deleteChat() = valvaLioVm.deleteChat()
