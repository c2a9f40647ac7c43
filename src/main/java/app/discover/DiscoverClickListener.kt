/*
 * Routes clicks from several Discover views through one listener, choosing the action by the
 * `which` index fixed at construction. Case 0 opens the filter bottom sheet in the fragment's
 * child fragment manager. Case 1 navigates to the search screen. Case 2 logs an IAP show event and
 * then launches the shop activity through the fragment's result launcher. Any other value scrolls
 * the result list back to the top. Cases 0 and 2 and the fallback log a tracking event before
 * acting.
 */
package app.discover

import android.view.View
import app.helpers.navigateWithDefaults
import app.iap.IapRequestCodes
import com.ralvitec.virtualcharacter.app.R
import com.ralvitec.virtualcharacter.app.presentation.iap.IapActivity
import com.ralvitec.virtualcharacter.app.presentation.main.MainActivity
import com.ralvitec.virtualcharacter.app.presentation.main.discover.BottomSheetFilter
import com.ralvitec.virtualcharacter.app.presentation.main.discover.DiscoverFragment
import com.core.adslib.sdk.ads.tracking.event.Tracking
import androidx.core.os.bundleOf

internal class DiscoverClickListener(
    private val fragment: DiscoverFragment,
    private val which: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (which) {
            0 -> {
                Tracking.logClickButton("show_filter_character")
                BottomSheetFilter().show(fragment.childFragmentManager, "filter_sheet")
            }
            1 -> {
                fragment.navigateWithDefaults(R.id.searchChildFragment)
            }
            2 -> {
                // The pack names come from the hosting MainActivity, so this cast throws if the
                // fragment sits in any other activity.
                val packName = (fragment.requireActivity() as MainActivity).getListPackNameSubscriptionAndGemUC.joinProductIds()
                Tracking.logIAP(
                    "iap_show",
                    bundleOf(
                        "placement" to "discover_icon",
                        "show_type" to "shop",
                        "trigger_type" to "click",
                        "pack_name" to packName
                    )
                )
                fragment.resultLauncher.launch(
                    IapActivity.createIntent(
                        fragment.requireContext(),
                        IapRequestCodes.SHOP
                    )
                )
            }
            else -> {
                Tracking.logClickButton("scroll_to_top")
                // Every `which` outside 0 to 2, negatives included, ends up here.
                fragment.binding.listSearch.smoothScrollToPosition(0)
            }
        }
    }
}
