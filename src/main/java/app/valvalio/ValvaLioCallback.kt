/*
 * Runs one of several ValvaLioFragment actions, chosen by the kind given at construction, either
 * through invoke() or through onBuyGemClicked, which ignores its arguments and calls invoke().
 * Some kinds post events to the fragment's view models. Others read fragment arguments, or clear
 * the fragment's dialog fields to null. Kind 12 shows a delete dialog wired to a new callback of
 * kind 15, and that callback's invoke falls to the else branch and deletes the chat.
 */
package app.valvalio

import android.support.v4.media.session.a_2
import androidx.lifecycle.lifecycleScope
import app.helpers.ChatUiUtils
import app.iap.IapRequestCodes
import com.ralvitec.virtualcharacter.app.presentation.base.BaseBottomDialog
import com.ralvitec.virtualcharacter.app.presentation.iap.IapActivity
import com.ralvitec.virtualcharacter.app.presentation.main.MainActivity
import com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.ValvaLioFragment
import app.presentation.mediacharacter.DisableFabRewardAd
import app.presentation.mediacharacter.PopupCommand
import com.core.adslib.sdk.ads.tracking.event.Tracking
import kotlinx.coroutines.launch

// One callback class for several fragment actions, selected by kind.
class ValvaLioCallback(
    private val fragment: ValvaLioFragment,
    private val kind: Int,
) : hi.ClickCallback<Any?> {

    /**
     * MainActivity.showSolleTix calls this when the gem shop it opened is closed (cancelled or
     * dismissed); the kind's action runs.
     */
    fun onBuyGemClicked(fromTriggerName: String, isAutoShow: Boolean, isUserAction: Boolean, isUserCloseShop: Boolean) {
        invoke()
    }

    /**
     * Action kinds return Unit, while kinds 1, 4 and 7 return argument values, so the type of the
     * Any? result depends on kind.
     */
    override fun invoke(): Any? = when (kind) {
        0 -> {
            fragment.valvaLioVm.onEvent(InfoCharacterEvent)
            Unit
        }
        // Example: with no arguments bundle, or with no ID_CHARACTER_FOR_CHAT key, the result is
        // -1.
        1 -> fragment.arguments?.getInt("ID_CHARACTER_FOR_CHAT", -1) ?: -1
        2 -> {
            Tracking.logIAP(
                "iap_show",
                a_2.c(
                    "placement" to "memory",
                    "show_type" to "shop",
                    "trigger_type" to "click",
                    "pack_name" to (fragment.requireActivity() as MainActivity).getListPackNameSubscriptionAndGemUC.joinProductIds()
                )
            )
            // Logs the shop show first, then opens the IAP screen with the MEMORY request code;
            // its result returns through the fragment's launcher.
            fragment.activityResultLauncher.launch(
                IapActivity.createIntent(
                    fragment.requireContext(),
                    IapRequestCodes.MEMORY
                )
            )
            Unit
        }

        3, 5 -> {
            fragment.memoryDialog = null
            Unit
        }
        4 -> fragment.arguments?.getInt("ID_FOR_CHAT", -1) ?: -1
        6 -> {
            fragment.valvaLioVm.onEvent(RewardAdEvent)
            Unit
        }
        7 -> fragment.arguments?.getString("CHAT_FROM", "") ?: ""
        8 -> {
            fragment.mediaCharacterVm.onEvent(PopupCommand.HideFab)
            Unit
        }
        9 -> {
            fragment.mediaCharacterVm.onEvent(DisableFabRewardAd.INSTANCE)
            Unit
        }
        10 -> {
            fragment.mediaCharacterVm.onEvent(PopupCommand.CheckFabRewardAd)
            Unit
        }
        11 -> {
            fragment.valvaLioVm.trackingEventBtnChat("btn_report")
            fragment.valvaLioVm.onEvent(ReportMessageEvent)
            Unit
        }

        // Kind 15 matches no listed branch, so the dialog's callback reaches the else branch.
        12 -> {
            val dialog = ChatUiUtils.createDeleteDialog(
                BaseBottomDialog(),
                ValvaLioCallback(fragment,15)
            )
            dialog.show(fragment.childFragmentManager, dialog.tag)
            Unit
        }

        13, 14 -> {
            fragment.previewImageDialog = null
            Unit
        }

        else -> {
            // Runs in the view lifecycle scope, so the deletion is cancelled if the fragment's
            // view is destroyed.
            fragment.viewLifecycleOwner.lifecycleScope.launch {
                fragment.deleteChat()
            }
            Unit
        }
    }
}
