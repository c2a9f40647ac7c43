/*
 * Turns a settings row click into its effect, chosen by the integer action fixed at construction.
 * Depending on the action, it opens a mail or browser chooser, builds a share chooser, shows a
 * rate, logout or delete-account dialog, navigates to another screen, or sends an event to the
 * fragment's view model; any other action launches the shop purchase screen. Most branches log a
 * tracking event first. The clicked view is never read, so SettingStateCollector reuses these
 * actions by calling onClick(null). Branches that call requireContext or requireActivity throw if
 * the fragment is not attached when they run.
 */
package settings

import androidx.core.os.bundleOf
import android.content.Intent
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Parcelable
import android.util.Log
import android.view.View
import com.ralvitec.virtualcharacter.app.R
import com.ralvitec.virtualcharacter.app.presentation.main.MainActivity
import com.ralvitec.virtualcharacter.app.presentation.main.setting.SettingFragment
import com.ralvitec.virtualcharacter.app.presentation.main.setting.delete_account.DeleteAccountDialog
import com.ralvitec.virtualcharacter.app.presentation.main.setting.logout.LogoutDialog
import com.ralvitec.virtualcharacter.app.presentation.main.setting.rating.RateDialog
import com.core.adslib.sdk.ads.tracking.event.Tracking
import helpers.navigateWithDefaults
import helpers.openUrl
import app.iap.IapRequestCodes
import intents.IapIntents
import java.util.Locale

/**
 * The action values 0 to 12 each have a case, and every other value, negative ones included,
 * reaches the shop branch.
 */
class SettingClickListener(val fragment: SettingFragment, val action: Int) :
    View.OnClickListener {
    /**
     * The listener reads the fragment only when it is clicked, so it can be created before the
     * fragment has a context.
     */
    override fun onClick(v: View?) {
        when (action) {
            1 -> {
                Tracking.logClickButton("send_feedback")
                val context = fragment.requireContext()
                val intent = Intent(Intent.ACTION_SEND)
                intent.type = "text/email"
                intent.putExtra(Intent.EXTRA_EMAIL, arrayOf("support@mail.example"))
                intent.putExtra(Intent.EXTRA_SUBJECT, "")
                // createChooser wraps the send intent so the system lists the apps that accept it.
                // This branch has no try block, unlike the browser branches.
                context.startActivity(
                    Intent.createChooser(
                        intent,
                        "Send Feedback:"
                    )
                )
            }

            5 -> {
                Tracking.logClickButton("click_privacy_policy")
                val context = fragment.requireContext()
                // Any exception from the launch, such as no activity handling the link, is only
                // logged, so the click then does nothing visible.
                try {
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.data = Uri.parse("https://policy.example/privacy")
                    context.startActivity(intent)
                } catch (e: Exception) {
                    Log.e("Exception", "openBrowser: ${e.message}")
                }
            }

            3 -> {
                Tracking.logClickButton("share_app")
                val context = fragment.requireContext()
                val shareIntentList = ArrayList<Intent>()
                val packageManager = context.packageManager
                // These names are matched as substrings of lowercased package or activity names.
                // For example, a package named "org.sample.line" matches "line".
                val packageNames =
                    arrayOf("facebook", "twitter", "plus", "line", "zalo", "gmail")
                // One share intent per known app, kept only if a matching share target is installed
                packageNames.forEach {
                    val shareIntent = Intent(Intent.ACTION_SEND)
                    shareIntent.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION)
                    if (it == "gmail") {
                        shareIntent.setType("*/*")
                    } else {
                        shareIntent.setType("text/plain")
                    }
                    // With flags 0, queryIntentActivities lists every activity that handles a send
                    // of this type. An empty list skips this name.
                    val resInfo: List<ResolveInfo> =
                        packageManager.queryIntentActivities(shareIntent, 0)
                    if (resInfo.isNotEmpty()) {
                        for (info in resInfo) {
                            if (info.activityInfo.packageName.lowercase(Locale.getDefault())
                                    .contains(it) || info.activityInfo.name.lowercase(Locale.getDefault())
                                    .contains(it)
                            ) {
                                shareIntent.putExtra(
                                    Intent.EXTRA_SUBJECT,
                                    "Sample Application - Entertainment"
                                )
                                shareIntent.putExtra(
                                    Intent.EXTRA_TEXT,
                                    "http://play.google.com/store/apps/details?id=com.ralvitec.virtualcharacter.app"
                                )
                                // Setting the package pins this intent to the matched app, so the
                                // chooser shows that app directly.
                                shareIntent.setPackage(info.activityInfo.packageName)
                                shareIntentList.add(shareIntent)
                                // The loop stops after the first match, so each name adds at most
                                // one intent, giving at most six intents in all.
                                break
                            }
                        }
                    }
                }
                // If no app matched any name, nothing is launched and the click has no effect.
                if (shareIntentList.isNotEmpty()) {
                    // The first intent becomes the chooser's main target and the rest go in as
                    // initial intents. For example, three matches give one main target plus two
                    // extra entries.
                    val chooserIntent = Intent.createChooser(shareIntentList.removeAt(0), "Share app")
                    chooserIntent.putExtra(
                        Intent.EXTRA_INITIAL_INTENTS,
                        shareIntentList.toTypedArray<Parcelable>()
                    )
                    context.startActivity(chooserIntent)
                }
            }

            4 -> {
                Tracking.logClickButton("click_term_of_service")
                val context = fragment.requireContext()
                try {
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.data = Uri.parse("https://policy.example/terms")
                    context.startActivity(intent)
                } catch (e: Exception) {
                    Log.e("Exception", "openBrowser: ${e.message}")
                }
            }

            2 -> {
                Tracking.logClickButton("rate_app")
                // The dialog is shown from the fragment, so it follows that fragment's lifecycle.
                RateDialog().showInFragment(fragment)
            }

            6 -> {
                // Opening the profile is left to the view model, and no tracking event is logged
                // for it.
                fragment.viewModel.onEvent(OpenProfileCommand)
            }

            7 -> {
                Tracking.logClickButton("show_logout")
                LogoutDialog().showInFragment(fragment)
            }

            8 -> {
                Tracking.logClickButton("show_delete_account")
                DeleteAccountDialog().showInFragment(fragment)
            }

            9 -> {
                // The language screen is reached through the shared navigation helper, with no
                // tracking event.
                navigateWithDefaults(fragment, R.id.languageFragment)
            }

            10 -> {
                navigateWithDefaults(fragment, R.id.myCharacterFragment)
            }

            11 -> {
                fragment.viewModel.onEvent(OtherOnboardFragmentComponent)
            }

            12 -> {
                fragment.viewModel.onEvent(GemUnlockCommand)
            }

            0 -> {
                Tracking.logClickButton("join_discord_setting")
                openUrl(fragment.requireContext(), "https://chat.example/invite")
            }

            else -> {
                // The iap_show event records the placement, show type and trigger, plus the
                // product ids that joinProductIds returns for the activity's list. The cast throws
                // ClassCastException if the host activity is not MainActivity.
                Tracking.logIAP(
                    "iap_show", bundleOf(
                        "placement" to "profile_banner",
                        "show_type" to "shop",
                        "trigger_type" to "click",
                        "pack_name" to (fragment.requireActivity() as MainActivity).getListPackNameSubscriptionAndGemUC.joinProductIds()
                    )
                )
                // The shop opens through the fragment's activityLauncher with the SHOP request
                // code, so its result comes back to that launcher.
                fragment.activityLauncher.launch(
                    IapIntents.createIntent(
                        context = fragment.requireContext(),
                        requestCode = IapRequestCodes.SHOP
                    )
                )
            }
        }
    }
}
