package ui.scenario

/** A scenario of the chat: its title and description strings and its unlock price in gems. */
data class ScenarioUnlockRequest(val id: Int, val titleRes: Int, val descriptionRes: Int, val gems: Int)

/** The user's gems don't cover the scenario's price. */
object ScenarioNotEnoughGem
