/*
 * Routes taps on the chat screen to one action chosen by mode: 0 opens the purchase screen, 1 the
 * search screen, 2 an external invite link, and any other value the for-you screen.
 */
package app.chat.events

import android.view.View
import androidx.core.os.bundleOf
import com.ralvitec.virtualcharacter.app.R
import com.ralvitec.virtualcharacter.app.presentation.main.MainActivity
import com.ralvitec.virtualcharacter.app.presentation.main.chat.ChatFragment
import com.core.adslib.sdk.ads.tracking.event.Tracking
import app.helpers.ActivityNavigator
import app.helpers.navigateWithDefaults
import app.iap.IapIntents
import app.iap.IapRequestCodes

class ChatFragmentClickListener(val fragment: ChatFragment, val mode: Int) : View.OnClickListener {
	override fun onClick(view: View) {
		when (mode) {
			0 -> {
				// The logged pack names come from the host activity, so the fragment must be
				// attached to a MainActivity or this cast throws.
				val packName = (fragment.requireActivity() as MainActivity).getListPackNameSubscriptionAndGemUC.joinProductIds()
				Tracking.logIAP(
					"iap_show",
					bundleOf(
						"placement" to "history_icon",
						"show_type" to "shop",
						"trigger_type" to "click",
						"pack_name" to packName
					)
				)
				val launcher = fragment.activityResultLauncher
				// Results come back through the fragment's own launcher, tagged with the
				// history-icon request code.
				launcher.launch(IapIntents.createIntent(fragment.requireContext(), IapRequestCodes.HISTORY_ICON))
			}
			1 -> fragment.navigateWithDefaults(R.id.searchChildFragment)
			2 -> {
				Tracking.logClickButton("join_discord_chat")
				ActivityNavigator.openUrl(fragment.requireContext(), "https://community.example/invite")
			}
			else -> fragment.navigateWithDefaults(R.id.forYouFragment)
		}
	}
}
