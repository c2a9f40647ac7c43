package app.valvalio

import app.coroutines.TaskContinuation
import com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.ValvaLioFragment

/** The delete dialog's confirm: the delete is tracked and the chat screen's ViewModel deletes the chat (TaskContinuation 6). */
suspend fun ValvaLioFragment.deleteChat() = TaskContinuation(6, this).invoke(null)
