/*
 * Click listener for the chat input area, where kind chooses between two actions. Kind 0 logs a
 * send-text tap and sends the edit text's current contents as a SendMessage event. Any other kind
 * logs a hint tap, hides the keyboard over the edit text, and then asks the view model for hints.
 */
package app.valvalio

import android.view.View
import com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.ValvaLioFragment
import com.core.adslib.sdk.ads.tracking.event.Tracking
import app.ui.binding.VideoGenerationBinding
import utils.NavHostHelper

class ValvaLioClickListener2(
    private val fragment: ValvaLioFragment,
    private val binding: VideoGenerationBinding,
    private val kind: Int,
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                fragment.valvaLioVm.trackingEventSendChat("btn_send_text")
                Tracking.logClickButton("send_message_chat")
                fragment.valvaLioVm.onEvent(
                    SendMessage(
                        binding.edtChat.text.toString(),
                        false
                    )
                )
            }
            else -> {
                fragment.valvaLioVm.trackingEventBtnChat("btn_hint")
                Tracking.logClickButton("show_suggest_chat")
                NavHostHelper.hideKeyboard(fragment, binding.edtChat)
                fragment.valvaLioVm.onEvent(HintRequestEvent)
            }
        }
    }
}
