/*
 * Handles a failed unlock; the exception is not read. Type 0 reloads local history with
 * plusMessage as the id. Other types call plusGemUseCase with plusMessage and the source tags,
 * then send a failed-unlock toast.
 */
package app.valvalio

import com.ralvitec.virtualcharacter.app.R
import com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.ValvaLioVM

class UnlockGemErrorHandler(private val type: Int, private val vm: ValvaLioVM, private val plusMessage: Int) {
    suspend operator fun invoke(throwable: Exception) {
        when (type) {
            0 -> {
                vm.loadHistoryLocal(plusMessage)
            }
            else -> {
                vm.plusGemUseCase(plusMessage, "ValvaLioFragment", "error")
                vm._command.send(
                    ShowToast(
                        vm.context.getString(R.string.failed_to_unlock_level_please_try_again)
                    )
                )
            }
        }
    }
}
