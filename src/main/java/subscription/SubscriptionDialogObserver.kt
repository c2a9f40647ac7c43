/*
 * One collector class serves three of the dialog's flows, with mode fixing which. Mode 0 relabels
 * the titles, 1 toggles the membership section, and any other value reacts to top-bar actions. The
 * emitted value is cast to the type its mode expects.
 */
package subscription

import app.helpers.LanguageManager
import app.subscription.TopBarAction
import app.ui.gone
import app.ui.visible
import com.ralvitec.virtualcharacter.app.R
import com.ralvitec.virtualcharacter.app.presentation.base.BaseMainActivity
import com.ralvitec.virtualcharacter.app.presentation.iap.subscription_top_up.dialog.SubscriptionAndTopUpDialog
import kotlinx.coroutines.flow.FlowCollector

class SubscriptionDialogObserver(
    private val dialog: SubscriptionAndTopUpDialog,
    private val mode: Int
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (mode) {
            // The emitted value is ignored. Strings come from the context returned by attachLocale
            // rather than the dialog's own, so they follow the chosen language.
            0 -> {
                // Language changed: reload the titles in the new locale
                val localizedContext = LanguageManager.attachLocale(dialog.requireContext())
                dialog.binding.titleBalance.text = localizedContext.getString(R.string.title_balance)
                dialog.binding.titleStore.text = localizedContext.getString(R.string.store)
                dialog.binding.titleSolleTix.text = localizedContext.getString(R.string.gem_shop)
                dialog.binding.titleMission.text = localizedContext.getString(R.string.title_mission)
            }

            1 -> {
                // true hides the title, list and info together, and false shows all three; a null
                // value throws here.
                if (value as Boolean) {
                    dialog.binding.titleMembership.gone()
                    dialog.binding.rcvSubscription.gone()
                    dialog.binding.infoMembership.gone()
                } else {
                    dialog.binding.titleMembership.visible()
                    dialog.binding.rcvSubscription.visible()
                    dialog.binding.infoMembership.visible()
                }
            }

            else -> {
                // Only SHOW_LOAD_IAP acts, and the loading dialog appears only when the host
                // activity is a BaseMainActivity.
                when (value as TopBarAction) {
                    TopBarAction.SHOW_LOAD_IAP -> {
                        (dialog.requireActivity() as? BaseMainActivity<*>)?.showLoadingDialog()
                    }
                }
            }
        }
    }
}
