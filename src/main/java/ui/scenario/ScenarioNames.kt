package ui.scenario

import bindings.BottomSheetScenarioBinding

/** The scenario sheet's gem balance under the name its collector writes it by. */
val BottomSheetScenarioBinding.gemText get() = currentGem
