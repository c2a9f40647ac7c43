package ui.scenario

import app.valvalio.ValvaLioCallback
import bindings.BottomSheetScenarioBinding
import com.ralvitec.virtualcharacter.app.presentation.iap.top_up.dialog.SolleTixBottomSheet
import com.ralvitec.virtualcharacter.app.presentation.main.MainActivity

/** The scenario sheet's gem balance under the name its collector writes it by. */
val BottomSheetScenarioBinding.gemText get() = currentGem

/**
 * The gem shop as the scenario sheet and the create screen open it: MainActivity.showSolleTix when a
 * chat's callback waits for the shop to close, else the shop sheet alone (as the media gallery opens it).
 */
fun MainActivity.showPurchaseScreen(from: String, fromTrigger: String, callback: ValvaLioCallback?) {
    if (callback != null) showSolleTix(from, fromTrigger, callback)
    else SolleTixBottomSheet().show(supportFragmentManager, SolleTixBottomSheet::class.java.simpleName)
}
