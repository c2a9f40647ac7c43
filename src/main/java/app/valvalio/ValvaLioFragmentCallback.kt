/*
 * Routes a single untyped fragment callback by mode. Mode 0 applies window insets as the toolbar's
 * top margin and the chat box's bottom margin. Mode 1 tracks a tapped suggestion and sends it as a
 * message, and any other mode tracks and sends a gift. The argument is cast unchecked, so a value
 * of the wrong type for the mode throws ClassCastException.
 */
package app.valvalio

import androidx.core.graphics.Insets
import app.ui.ViewHelper
import com.ralvitec.virtualcharacter.app.domain.entity.GiftChat
import com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.ValvaLioFragment
import com.core.adslib.sdk.ads.tracking.event.Tracking

class ValvaLioFragmentCallback(
    val fragment: ValvaLioFragment,
    private val mode: Int,
): (Any?)->Unit {

    override fun invoke(p1: Any?) {
        when (mode) {
            0 -> {
                val mainEvent = p1 as Insets
                val toolBar = fragment.binding.toolbar
                ViewHelper.setTopMargin(mainEvent.top, toolBar)
                val box = fragment.binding.valvaLio
                ViewHelper.setBottomMargin(mainEvent.bottom, box)
            }
            1 -> {
                val suggestText = p1 as String
                fragment.valvaLioVm.trackingEventSendChat("btn_send_hint")
                Tracking.logClickButton("click_suggest_item")
                fragment.valvaLioVm.onEvent(SendMessage(suggestText, true))
            }
            else -> {
                val giftChat = p1 as GiftChat
                fragment.valvaLioVm.trackingEventSendChat("btn_send_gift")
                fragment.valvaLioVm.onEvent(SendGift(giftChat))
            }
        }

    }
}
