/*
 * Dispatches one of three main-activity callbacks, chosen by the kind given at construction, and
 * casts its Any argument to the type that branch expects. Kind 0 starts a login on the login use
 * case's repository. Kind 1 handles a back press based on the current navigation destination. Any
 * other kind applies a window inset to the bottom navigation. A mismatched argument type throws
 * ClassCastException, so each instance must be registered only where its argument matches its
 * kind.
 */
package app.main.handlers

import android.content.Intent
import androidx.activity.OnBackPressedCallback
import androidx.core.os.bundleOf
import app.account.LoginTask
import app.coroutine.repository
import app.data.UserRepositoryImpl
import androidx.core.graphics.Insets
import app.ui.ViewHelper
import app.ui.binding.MainBinding
import com.ralvitec.virtualcharacter.app.R
import com.ralvitec.virtualcharacter.app.presentation.iap.IapActivity
import com.ralvitec.virtualcharacter.app.presentation.main.MainActivity
import com.core.adslib.sdk.ads.tracking.event.Tracking
import com.core.adslib.sdk.common.utils.AdsUtils
import com.core.adslib.sdk.common.utils.CacheSharedPreferences
import com.core.adslib.sdk.common.utils.RemoteConfigManager
import com.core.adslib.sdk.iap.segment.model.AppUserInfo

class MainBackHandler(
    private val activity: MainActivity,
    private val kind: Int
) : (Any) -> Unit {

    override fun invoke(o: Any) {
        when (kind) {
            0 -> {
                o as Boolean
                // Login is called on the repository cast to UserRepositoryImpl, passing a
                // LoginTask that holds the use case and the completion action.
                val loginUC = activity.loginUC
                val onComplete = CompletionAction(2, 0, null)
                (loginUC.repository as UserRepositoryImpl).login(null, true, LoginTask(loginUC, onComplete, null))
            }
            // Back press: leave from the top-level tabs, otherwise go back in the navigation stack
            1 -> {
                o as OnBackPressedCallback
                // With no current destination or no id, the let block is skipped, so the back
                // press does nothing.
                activity.navController.currentDestination?.id?.let { currentId ->
                    when (currentId) {
                        in listOf(
                            R.id.forYouFragment,
                            R.id.discoverFragment,
                            R.id.chatFragment,
                            R.id.settingFragment
                        ) -> {
                            activity.finish()
                        }
                        R.id.valvaLioFragment -> {
                            val command1 = GemUnlockCommand(activity, 1)
                            if (RemoteConfigManager.userFlow is RemoteConfigManager.UserFlow.DeepLink) {
                                // Only deep-link users with no purchase, no premium and no
                                // remove-ads status see the purchase screen; any one of these
                                // sends them to the else branch.
                                if (!AppUserInfo().getAppUserInfo(activity).isPurchased && !AdsUtils.isPremium(activity) && !AdsUtils.isRemoveAds(activity)) {
                                    Tracking.logIAP(
                                        "iap_show",
                                        bundleOf(
                                            "placement" to "top_up_dialog",
                                            "show_type" to "shop",
                                            "trigger_type" to "click",
                                            "pack_name" to activity.getListPackNameSubscriptionAndGemUC.joinProductIds()
                                        )
                                    )
                                    // The purchase screen is launched with PREMIUM_TYPE 1 through
                                    // premiumLauncher, so its result returns to the callback
                                    // registered with that launcher.
                                    val intent = Intent(activity, IapActivity::class.java)
                                    intent.putExtras(bundleOf("PREMIUM_TYPE" to 1))
                                    activity.premiumLauncher.launch(intent)
                                } else {
                                    // Entitled deep-link users are moved to the IAP flow before
                                    // the gem unlock command runs.
                                    CacheSharedPreferences.convertUserFlow(RemoteConfigManager.UserFlow.IAP)
                                    command1.invoke()
                                }
                            } else {
                                command1.invoke()
                            }
                        }
                        else -> {
                            activity.navController.navigateUp()
                        }
                    }
                }
            }
            else -> {
                // The bottom inset becomes the bottom navigation's bottom margin.
                val event = o as Insets
                // Insets.bottom is in pixels and becomes the bottom margin of the binding's bnv
                // view, which requires the binding to be a MainBinding.
                val bnv = (activity.binding as MainBinding).bnv
                ViewHelper.setBottomMargin(event.bottom, bnv)
            }
        }
    }
}
