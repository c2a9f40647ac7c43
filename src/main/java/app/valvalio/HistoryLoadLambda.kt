/*
 * Wraps the view model's loadHistoryLocal for one fixed chat id as a suspend callable.
 */
package app.valvalio

import com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.ValvaLioVM

class HistoryLoadLambda(private val it: ValvaLioVM, private val chatId: Int) {
    suspend operator fun invoke() {
        it.loadHistoryLocal(chatId)
    }
}
