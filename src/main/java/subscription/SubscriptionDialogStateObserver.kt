/*
 * Renders each emitted dialog state onto the views: the gem balance, both adapters and the
 * watch-ad reward row. Every field is rewritten on every emission, so no earlier state needs to be
 * remembered. With no reward, the mission title and the row are hidden. Otherwise the row shows
 * the icon, title, gem amount and a button whose look follows the reward's loading flag and
 * status.
 */
package subscription

import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import androidx.core.text.buildSpannedString
import androidx.core.text.inSpans
import app.helpers.LanguageManager
import app.ui.gone
import app.ui.invisible
import app.ui.visible
import com.ralvitec.virtualcharacter.app.R
import com.ralvitec.virtualcharacter.app.domain.entity.StatusTaskReward
import com.ralvitec.virtualcharacter.app.presentation.iap.subscription_top_up.dialog.SubscriptionAndTopUpDialog
import androidx.core.content.ContextCompat
import kotlinx.coroutines.flow.FlowCollector

class SubscriptionDialogStateObserver(private val dialog: SubscriptionAndTopUpDialog) :
    FlowCollector<SubscriptionAndTopUpDialogState> {
    override suspend fun emit(value: SubscriptionAndTopUpDialogState) {
        dialog.binding.txtBalance.text = value.currentGem.toString()
        dialog.subscriptionAdapter.update(value.subscriptionList)
        dialog.gemAdapter.update(value.gemSubscriptionList)
        if (value.watchAdReward != null) {
            dialog.binding.titleMission.visible()
            dialog.binding.layoutWatchAds.visible()

            dialog.binding.itemReward.imgIcon.setImageResource(value.watchAdReward.idResIcon)

            // Used for the gem string and the status colour lookups; the description span uses the
            // dialog's own context instead.
            val localizedContext = LanguageManager.attachLocale(dialog.requireContext())

            // Title and description share one text view. For title "Watch" and description "2
            // left", the text reads "Watch 2 left", with the "2 left" part in a foreground colour
            // span and at 80% of the size.
            val spanned = buildSpannedString {
                append(value.watchAdReward.title + " ")
                inSpans(
                    ForegroundColorSpan(
                        ContextCompat.getColor(
                            dialog.requireContext(),
                            R.color.text_primary_60
                        )
                    ),
                    RelativeSizeSpan(0.8f)
                ) {
                    append(value.watchAdReward.description)
                }
            }

            dialog.binding.itemReward.txtTitle.text = spanned

            dialog.binding.itemReward.txtGem.text =
                localizedContext.getString(R.string.plus_gem, value.watchAdReward.gemReward)

            dialog.binding.itemReward.txtAction.text = value.watchAdReward.buttonText
            // The spinner and the action text are never shown together; the loading flag picks
            // which one is visible.
            if (value.watchAdReward.isLoading) {
                dialog.binding.itemReward.loading.visible()
                dialog.binding.itemReward.txtAction.invisible()
            } else {
                dialog.binding.itemReward.loading.invisible()
                dialog.binding.itemReward.txtAction.visible()
            }
            // Each status sets both the button background and the text colour, so a change of
            // status never leaves part of the old look.
            when (value.watchAdReward.status) {
                StatusTaskReward.NotComplete -> {
                    dialog.binding.itemReward.btnAction.setBackgroundResource(R.drawable.bg_btn_action_reward_2)
                    dialog.binding.itemReward.txtAction.setTextColor(
                        ContextCompat.getColor(localizedContext, R.color._text_primary)
                    )
                }

                StatusTaskReward.Complete -> {
                    dialog.binding.itemReward.btnAction.setBackgroundResource(R.drawable.bg_btn_action_reward)
                    dialog.binding.itemReward.txtAction.setTextColor(
                        ContextCompat.getColor(localizedContext, R.color.text_premium)
                    )
                }

                StatusTaskReward.Claimed -> {
                    dialog.binding.itemReward.btnAction.setBackgroundResource(R.drawable.bg_btn_action_reward_3)
                    dialog.binding.itemReward.txtAction.setTextColor(
                        ContextCompat.getColor(localizedContext, R.color._text_secondary)
                    )
                }
            }

        } else {
            // Both are hidden together, so the mission heading never shows without the reward row.
            dialog.binding.titleMission.gone()
            dialog.binding.layoutWatchAds.gone()
        }
    }
}
