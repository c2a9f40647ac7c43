/*
 * While the sheet's view lifecycle is at least STARTED, collects the view model's UI state and the
 * language flow in two sibling coroutines, each into a RalveRioStateCollector whose kind (0 or 1)
 * picks the handler.
 */
package app.ralverio

import app.helpers.LanguageManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.dialog.level_chat.RalveRioBottomSheet
import kotlinx.coroutines.launch

@Suppress("UNCHECKED_CAST")
class RalveRioLifecycleCollector(
    private val sheet: RalveRioBottomSheet
) {
    suspend operator fun invoke() {
        // Collection is cancelled when the lifecycle drops below STARTED and restarts on the next
        // start; this call suspends until the lifecycle is destroyed.
        sheet.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    sheet.viewModel.uiState.collect(
                        collector = RalveRioStateCollector(sheet, 0)
                    )
                }

                launch {
                    LanguageManager.languageFlow.collect(
                        collector = RalveRioStateCollector(sheet, 1)
                    )
                }

        }
    }
}
