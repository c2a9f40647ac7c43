/*
 * Holds one scenario with its unlocked and selected flags for a list row.
 */
package ui.scenario

data class ScenarioUiState(
    @JvmField
    val scenario: ScenarioUnlockRequest,
    val isUnlocked: Boolean,
    val isSelected: Boolean,
)
