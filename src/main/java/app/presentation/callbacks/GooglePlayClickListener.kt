package app.presentation.callbacks

import android.view.View
import app.helpers.ActivityNavigator
import com.ralvitec.virtualcharacter.app.presentation.iap.subscription_manager.GooglePlayManagerFragment

/**
 * Click listener for the Google Play subscription manager screen: mode 0 goes back,
 * any other mode opens the Play Store subscriptions page.
 */
class GooglePlayClickListener(
    val fragment: GooglePlayManagerFragment,
    val mode: Int,
) : View.OnClickListener {

    /**
     * requireActivity and requireContext throw if the fragment is detached when clicked.
     */
    override fun onClick(view: View) {


        when(mode) {
            0-> {
                fragment.requireActivity().onBackPressedDispatcher.onBackPressed()

            }
            else -> {
                val context = fragment.requireContext()
                ActivityNavigator.openUrl(context, "https://play.google.com/store/account/subscriptions")

            }

        }

    }


}
