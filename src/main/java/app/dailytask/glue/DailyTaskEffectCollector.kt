/*
 * Collects effects for the daily-task screen, with kind choosing the payload: kind 0 receives
 * Language emissions and kind 1 receives a CoinAction. On a language change every label string is
 * read again, without touching the task lists. Coin actions either log an IAP impression and then
 * open the subscription screen, or show the reward ad straight away.
 */
package app.dailytask.glue

import android.support.v4.media.session.a_2
import com.ralvitec.virtualcharacter.app.R
import com.ralvitec.virtualcharacter.app.di.CoinAction
import app.di.GoToSubscriptionAndGetCoinX2
import com.ralvitec.virtualcharacter.app.di.NoOpAction
import com.ralvitec.virtualcharacter.app.di.ShowRewardAd
import com.ralvitec.virtualcharacter.app.domain.entity.language.Language
import app.helpers.LanguageManager
import com.ralvitec.virtualcharacter.app.helpers.navigateWithDefaults
import com.ralvitec.virtualcharacter.app.presentation.iap.daily_task.DailyTaskFragment
import com.core.adslib.sdk.ads.AdManager
import com.core.adslib.sdk.ads.tracking.event.Tracking
import kotlinx.coroutines.flow.FlowCollector

/**
 * Kind 0 relabels the screen when the language changes; any other kind handles coin actions
 * (subscription upsell, reward ad).
 */
class DailyTaskEffectCollector(
    val fragment: DailyTaskFragment,
    val kind: Int,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                val language = value as Language
                val languageState = LanguageManager.currentLanguage
                // Strings are read from the context returned by attachLocale, not from the
                // fragment's own resources, so the labels follow LanguageManager's language.
                val context = LanguageManager.attachLocale(fragment.requireContext())
                fragment.binding.e.text = context.getString(
                    R.string.title_daily_task
                )
                fragment.binding.c.j.text = context.getString(
                    R.string.title_balance
                )
                fragment.binding.c.i.text = context.getString(
                    R.string.title_daily_reward
                )
                fragment.binding.c.c.setText(context.getString(
                    R.string.btn_check_in
                ))
                // Two views get the same btn_check_in_x2 text.
                fragment.binding.c.d.setText(context.getString(
                    R.string.btn_check_in_x2
                ))
                fragment.binding.c.e.setText(context.getString(
                    R.string.btn_check_in_x2
                ))
                fragment.binding.c.b.text = context.getString(
                    R.string.txt_claimed
                )
                fragment.binding.d.c.text = context.getString(
                    R.string.title_earn_reward
                )
            }
            else -> {
                val action = value as CoinAction
                when (action) {
                    is GoToSubscriptionAndGetCoinX2 -> {
                        // The impression is logged before navigating and carries the action's
                        // packNameList as the pack name.
                        Tracking.logIAP(
                            "iap_show", a_2.c(
                                Pair("placement", "daily_fullscreen"),
                                Pair("show_type", "subscription"),
                                Pair("trigger_type", "click"),
                                Pair("pack_name", action.packNameList)
                            )
                        )
                        fragment.navigateWithDefaults(
                            R.id.subscriptionAndTopUpFragment,
                        )
                    }
                    ShowRewardAd -> {
                        // The check-in buttons are refreshed before the ad is shown.
                        fragment.updateCheckInButtons()
                        // Unlike the tap path, this shows the ad without checking its state first;
                        // callback kind 1 marks a show started by a coin action.
                        AdManager.rewardAd.showAndReward(
                            fragment.requireActivity(),
                            RewardAdCallback(fragment, 1),
                        )
                    }
                    // NoOpAction is accepted so that the when covers it, and it does nothing.
                    NoOpAction -> {}
                }
            }
        }
    }
}
