/*
 * Collects values into the scenario bottom sheet, and kind selects which stream it serves. Kind 0
 * takes scenario states, submits them to the adapter and toggles the description. Kind 1 opens the
 * purchase screen through MainActivity. Any other kind writes a number as the gem count.
 */
package ui.scenario

import androidx.fragment.app.i0_2
import app.ui.invisible
import app.ui.visible
import com.ralvitec.virtualcharacter.app.presentation.main.MainActivity
import com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.dialog.scenario.ScenarioBottomSheet
import kotlinx.coroutines.flow.FlowCollector

class ScenarioCollector(
    private val sheet: ScenarioBottomSheet,
    private val kind: Int,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                val scenarios = value as List<ScenarioUiState>
                sheet.scenarioAdapter.submitList(scenarios)
                // The description shows while any scenario is still locked
                val hasLocked = scenarios.any { !it.isUnlocked }
                if (hasLocked) {
                    sheet.binding.description.visible()
                } else {
                    sheet.binding.description.invisible()
                }
            }
            1 -> {
                // Any value other than ScenarioNotEnoughGem throws, and the host activity must be
                // a MainActivity.
                if (value != ScenarioNotEnoughGem) throw i0_2(0)
                (sheet.requireActivity() as MainActivity).showPurchaseScreen("scenario", "popup", null)
            }
            else -> {
                // The value passes through Int before it becomes text, so 12.7 shows as 12.
                val gems = (value as Number).toInt().toString()
                sheet.binding.gemText.setText(gems)
            }
        }
    }
}
