/*
 * Applies each value from the subscription screen's flows to the fragment's views, with the action
 * code choosing the branch for the flow this instance collects. The branches relabel the screen in
 * the current language, show a loading dialog, close the screen after a purchase, and refresh the
 * plan list. Every branch but the language one casts the value to the type it expects, so a
 * collector given the wrong flow throws.
 */
package app.subscription.ui

import android.text.method.LinkMovementMethod
import app.createcharacter.SwitchCallable
import app.helpers.LanguageManager
import app.helpers.PriceTextUtils
import app.ui.ViewHelper
import app.ui.bottomsheet.PurchaseSuccess
import app.ui.bottomsheet.ViewState
import app.ui.bottomsheet.ViewStateDefault
import v7.SaleOfferRunnable
import app.util.ColorResolver
import com.ralvitec.virtualcharacter.app.R
import com.ralvitec.virtualcharacter.app.presentation.base.BaseMainActivity
import com.ralvitec.virtualcharacter.app.presentation.iap.subscription.SubscriptionFragment
import com.ralvitec.virtualcharacter.app.domain.entity.Subscription
import com.ralvitec.virtualcharacter.app.presentation.iap.subscription.subscribe
import com.ralvitec.virtualcharacter.app.presentation.iap.subscription.viewholder.SubscriptionBindableItem
import com.xwray.groupie.GroupieAdapter
import kotlinx.coroutines.flow.FlowCollector

// Collects the subscription screen's flows; which flow is chosen by action.
class SubscriptionStateCollector(
    private val fragment: SubscriptionFragment,
    private val action: Int  // 0 = language, 1 = effect, 2 = view state, other = subscription state
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (action) {
            0 -> {
                val currentLang = LanguageManager.currentLanguage
                // The language branch ignores the value; every label is read through this context
                // so it follows the locale attachLocale applies.
                val context = LanguageManager.attachLocale(fragment.requireContext())

                fragment.binding.appName.text = context.getString(R.string.app_name)
                fragment.binding.noAdsFeature.text = context.getString(R.string.feature_subscription_no_ads)
                fragment.binding.unlimitedChatFeature.text = context.getString(R.string.feature_subscription_unlimited_chat)
                fragment.binding.gemRewardFeature.text = context.getString(R.string.feature_subscription_gem_reward_2)
                fragment.binding.unlimitedCharacterFeature.text = context.getString(R.string.feature_subscription_unlimited_character)
                fragment.binding.privacyPolicy.text = context.getString(R.string.txt_privacy_policy)
                fragment.binding.restorePurchase.text = context.getString(R.string.txt_restore_purchase)
                fragment.binding.autoRenewDesc.text = context.getString(R.string.des_subscription_auto_renew)

                // A failure building the clickable refund text goes to ViewHelper.toFailure rather
                // than propagating here, so the description lines below are still set.
                try {
                    fragment.binding.refundPolicy.movementMethod = LinkMovementMethod.getInstance()
                    // The refund-policies phrase is inserted into sub_des_0 and then passed again
                    // as the part to make clickable, so both reads must use the same context.
                    val text = context.getString(
                        R.string.sub_des_0,
                        context.getString(R.string.txt_refund_policies)
                    )
                    fragment.binding.refundPolicy.text = PriceTextUtils.createClickableSpan(
                        text, fragment.requireContext(),
                        context.getString(R.string.txt_refund_policies),
                        ColorResolver.resolveColor(fragment.requireContext(), R.color._text_primary),
                        SwitchCallable(fragment, 27)
                    )
                } catch (e: Throwable) {
                    ViewHelper.toFailure(e)
                }

                fragment.binding.desc1.text = context.getString(R.string.sub_des_1)
                fragment.binding.desc2.text = context.getString(R.string.sub_des_2)
                fragment.binding.desc3.text = context.getString(R.string.sub_des_3)
                fragment.binding.desc4.text = context.getString(R.string.sub_des_4)
                fragment.binding.desc5.text = context.getString(R.string.sub_des_5)
            }
            1 -> {
                // The loading dialog appears only when the host activity is a BaseMainActivity; a
                // value that is not a PremiumFlag fails the cast.
                val isPremium = value as PremiumFlag
                if (isPremium == PremiumFlag) {
                    val activity = fragment.requireActivity()
                    if (activity is BaseMainActivity<*>) activity.showLoadingDialog()
                }
            }
            2 -> {
                val viewState = value as ViewState
                // ViewStateDefault changes nothing; PurchaseSuccess leaves the screen through the
                // back dispatcher, as the back button does.
                when (viewState) {
                    ViewStateDefault -> {}
                    is PurchaseSuccess -> fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
                }
            }
            else -> {
                val state = value as SubscriptionState
                // The sale-offer runnable is posted to the root view's queue only once loading has
                // ended, so it runs after this emission; the plan rows refresh on every state.
                if (!state.isLoading) {
                    fragment.binding.rootView.post(SaleOfferRunnable(fragment, 3))
                }
                // Every row is rebuilt from the new list by the private update extension below;
                // tapping a row subscribes through fragment.iapFactory and does nothing while that
                // factory is null.
                fragment.subscriptionAdapter.update(state.subscriptionList)
            }
        }
    }

    /** The plans' rows; a tap buys the plan through the host's purchase engine. */
    private fun GroupieAdapter.update(plans: List<Subscription>) = update(plans.map { plan ->
        SubscriptionBindableItem(plan, false) { fragment.iapFactory?.subscribe(it, isShowIntroductory = false) }
    })
}
