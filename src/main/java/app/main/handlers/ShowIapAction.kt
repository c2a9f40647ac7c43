/*
 * Opens the purchase screen from the top-up dialog, building the intent from the dialog's context
 * and launching it through the activity's iapLauncher, so the result returns to that launcher's
 * callback. Kind 0 first logs an iap_show event and requests PREMIUM_TYPE 1. Any other kind
 * requests PREMIUM_TYPE 4 and logs no event.
 */
package app.main.handlers

import android.content.Intent
import androidx.core.os.bundleOf
import com.ralvitec.virtualcharacter.app.presentation.iap.IapActivity
import com.ralvitec.virtualcharacter.app.presentation.iap.subscription_top_up.dialog.SubscriptionAndTopUpDialog
import com.ralvitec.virtualcharacter.app.presentation.main.MainActivity
import com.core.adslib.sdk.ads.tracking.event.Tracking

class ShowIapAction(
    private val activity: MainActivity,
    private val dialog: SubscriptionAndTopUpDialog,
    private val kind: Int
) : () -> Unit {

    override fun invoke() {
        when (kind) {
            0 -> {
                // The pack_name parameter is the list of product ids joined by the activity's
                // subscription and gem use case.
                Tracking.logIAP(
                    "iap_show",
                    bundleOf(
                        "placement" to "top_up_dialog",
                        "show_type" to "shop",
                        "trigger_type" to "click",
                        "pack_name" to activity.getListPackNameSubscriptionAndGemUC.joinProductIds()
                    )
                )
                val intent = Intent(dialog.requireContext(), IapActivity::class.java)
                intent.putExtras(bundleOf("PREMIUM_TYPE" to 1))
                activity.iapLauncher.launch(intent)
            }
            else -> {
                val intent = Intent(dialog.requireContext(), IapActivity::class.java)
                intent.putExtras(bundleOf("PREMIUM_TYPE" to 4))
                activity.iapLauncher.launch(intent)
            }
        }
    }
}
