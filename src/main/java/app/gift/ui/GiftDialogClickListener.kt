/*
 * Handles taps on the gift dialog's buttons. There is one listener instance per button, and the
 * constructor's action code fixes which branch onClick runs. Every branch logs a Tracking event
 * and ends by dismissing the dialog, so the dialog never stays open after a tap.
 */
package app.gift.ui

import android.view.View
import androidx.core.os.bundleOf
import com.ralvitec.virtualcharacter.app.domain.entity.GiftChat
import com.ralvitec.virtualcharacter.app.presentation.iap.IapActivity
import com.ralvitec.virtualcharacter.app.presentation.main.MainActivity
import com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.dialog.gif.ChooseGiftChatDialog
import com.core.adslib.sdk.ads.tracking.event.Tracking
import app.iap.IapRequestCodes
import com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.dialog.gif.onSendGift
import com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.dialog.gif.packInfo
import com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.dialog.gif.value

// Action 0 closes the dialog, 1 opens the shop, any other value sends the chosen gift.
class GiftDialogClickListener(
    private val dialog: ChooseGiftChatDialog,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                Tracking.logClickButton("close_gift_chat")
                dialog.dismiss()
            }
            1 -> {
                // Casts the host activity to MainActivity, so showing the dialog from any other
                // activity throws ClassCastException here. The pack name is read only to fill the
                // tracking parameters.
                val packName = (dialog.requireActivity() as MainActivity).packInfo().name
                val params = bundleOf(
                    "placement" to "gift",
                    "show_type" to "shop",
                    "trigger_type" to "click",
                    "pack_name" to packName
                )
                Tracking.logIAP("iap_show", params)
                // Starts the purchase screen through the dialog's resultLauncher with the PURCHASE
                // request code. The dialog is dismissed right after the launch call returns.
                dialog.resultLauncher.launch(
                    IapActivity.createIntent(
                        dialog.requireContext(),
                        IapRequestCodes.PURCHASE
                    )
                )
                dialog.dismiss()
            }
            else -> {
                Tracking.logClickButton("send_gift_chat")
                (dialog.viewModel.value.giftChoose.value as GiftChat?)?.let {
                    // Runs only when a gift is chosen. With no choice, or with a null onSendGift,
                    // nothing is sent, but the dialog still closes below.
                    dialog.onSendGift?.invoke(it)
                }
                dialog.dismiss()
            }
        }
    }
}
