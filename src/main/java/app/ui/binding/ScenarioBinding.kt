package app.ui.binding

/** The scenario row's binding under the name MixedListAdapter builds it by. */
typealias ScenarioBinding = ItemScenarioBinding
