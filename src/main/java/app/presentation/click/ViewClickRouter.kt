/*
 * Sends a click to one of several screens, dialogs and list items through a single
 * View.OnClickListener, picked by an integer code given at construction. onClick casts the stored
 * target to the type that code expects. It then either calls that type's class-level handler with
 * the target and the clicked view, or runs a short action inline. Each code must be paired with a
 * target of the matching type, because a mismatch only shows up as a ClassCastException when the
 * view is clicked.
 */
package app.presentation.click

import android.view.View
import com.ralvitec.virtualcharacter.app.presentation.iap.daily_task.viewholder.TaskRewardBindableItem
import com.ralvitec.virtualcharacter.app.presentation.iap.dialog.PurchaseLoadingDialog
import com.ralvitec.virtualcharacter.app.presentation.iap.dialog.PurchasePendingDialog
import com.ralvitec.virtualcharacter.app.presentation.iap.subscription.viewholder.SubscriptionBindableItem
import com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.dialog.media_character.viewholder.MediaGemBindableItem
import com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.dialog.media_character.viewholder.MediaTempBindableItem
import com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.dialog.media_character.viewholder.TagBindableItem
import com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.dialog.preview.PreviewImageDialog
import com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.dialog.scenario.ScenarioBottomSheet
import com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.viewhoder.CharacterImageLoadingBindableItem
import com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.viewhoder.CharacterImageTempLoadingBindableItem
import com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.viewhoder.CharacterTextLoadingBindableItem
import com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.viewhoder.CharacterVideoBindableItem
import com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.viewhoder.UserGiftBindableItem
import com.ralvitec.virtualcharacter.app.presentation.main.chat.viewholder.ChatItemBindableItem
import com.ralvitec.virtualcharacter.app.presentation.main.resume.WelcomeResumeFragment
import com.core.adslib.sdk.ads.AdManager
import com.core.adslib.sdk.ads.tracking.event.Tracking
import view.reward.FloatingRewardAdView

/**
 * target is held as Any and kind decides how it is cast. Both are fixed for the listener's
 * lifetime, so one instance serves one target.
 */
class ViewClickRouter(
    private val target: Any,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        // Codes 0 to 15 each map to one branch. Any other value, negative or larger, falls to the
        // else branch and treats the target as a ChatItemBindableItem.
        when (kind) {
            0 -> TaskRewardBindableItem.invokeAction(target as TaskRewardBindableItem, view)
            1 -> MediaGemBindableItem.bindClick(target as MediaGemBindableItem, view)
            2 -> MediaTempBindableItem.bindClick(target as MediaTempBindableItem, view)
            3 -> TagBindableItem.onItemClick(target as TagBindableItem, view)
            4 -> {
                val fragment = target as WelcomeResumeFragment
                fragment.run {
                    // For code 4, a resumed interstitial ad is shown over the fragment's activity
                    // if one is available. Otherwise true is posted to the fragment's eventFlow,
                    // so exactly one of the two happens per click. requireActivity throws if the
                    // fragment is not attached.
                    val ad = AdManager.getInterAdResumed()
                    if (ad == null) {
                        eventFlow.post(true)
                    } else {
                        ad.show(requireActivity())
                    }
                }
            }
            // Codes 5 to 7 only dismiss their dialog and log nothing.
            5 -> (target as PurchaseLoadingDialog).dismissDialog()
            6 -> (target as PurchasePendingDialog).dismissDialog()
            7 -> (target as PreviewImageDialog).dismissDialog()
            8 -> {
                val fragment = target as ScenarioBottomSheet
                fragment.run {
                    // The close click is logged before the sheet is dismissed.
                    Tracking.logClickButton("close_scenario")
                    dismissDialog()
                }
            }
            // If no onClose callback is set, this click does nothing.
            9 -> (target as FloatingRewardAdView).onClose?.invoke()
            10 -> CharacterImageLoadingBindableItem.onItemClick(
                target as CharacterImageLoadingBindableItem,
                view
            )
            11 -> CharacterImageTempLoadingBindableItem.onItemClick(
                target as CharacterImageTempLoadingBindableItem,
                view
            )
            12 -> CharacterTextLoadingBindableItem.onItemClick(
                target as CharacterTextLoadingBindableItem,
                view
            )
            13 -> CharacterVideoBindableItem.onItemClick(target as CharacterVideoBindableItem, view)
            14 -> UserGiftBindableItem.onGiftClick(target as UserGiftBindableItem, view)
            15 -> SubscriptionBindableItem.onItemClick(
                target as SubscriptionBindableItem,
                view
            )
            else -> ChatItemBindableItem.bindClick(target as ChatItemBindableItem, view)
        }
    }
}
