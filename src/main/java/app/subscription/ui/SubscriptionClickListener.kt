/*
 * Handles taps on the subscription screen's buttons, one listener per button, with the action code
 * choosing the target: the activity's back dispatcher, a fixed web page, or the Play Store
 * subscription management page. requireContext and requireActivity throw if the fragment is no
 * longer attached.
 */
package app.subscription.ui

import android.view.View
import app.helpers.ActivityNavigator
import com.ralvitec.virtualcharacter.app.presentation.iap.subscription.SubscriptionFragment

class SubscriptionClickListener(
    private val fragment: SubscriptionFragment,
    private val action: Int  // 0 = go back, 1 = open web page, other = open Play subscriptions
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
            }
            1 -> {
                ActivityNavigator.openUrl(
                    fragment.requireContext(),
                    "https://privacy.example/home"
                )
            }
            else -> {
                val url = "https://play.google.com/store/account/subscriptions"
                ActivityNavigator.openUrl(fragment.requireContext(), url)
            }
        }
    }
}
