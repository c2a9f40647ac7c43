/*
 * Draws each emitted TopUpState onto TopUpFragment's views. It switches the screen spinner against
 * the list, writes the gem count, then builds or hides the watch-ads row. Last, it replaces the
 * adapter items with one bindable item per gem pack, each wired to a BuyClickCallback for the same
 * fragment. Every emit sets each of these views again from the value alone, so the order of
 * emissions decides what is shown.
 */
package app.topup

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import app.helpers.ColorResolver
import app.helpers.LanguageManager
import app.ui.ViewHelper
import com.ralvitec.virtualcharacter.app.R
import com.ralvitec.virtualcharacter.app.domain.entity.StatusTaskReward
import com.ralvitec.virtualcharacter.app.presentation.iap.top_up.TopUpFragment
import com.ralvitec.virtualcharacter.app.presentation.iap.top_up.viewholder.GemSubscriptionBindableItem
import kotlinx.coroutines.flow.FlowCollector

// ── State rendering ──────────────────────────────────────────────────────────

class TopUpStateCollector(private val fragment: TopUpFragment) : FlowCollector<TopUpState> {

    override suspend fun emit(value: TopUpState) {
        fragment.apply {
            // This is the screen-wide flag; the watch-ad row has its own isLoading further down.
            if (value.isLoading) {
                ViewHelper.setVisible(binding.loading)
                ViewHelper.setGone(binding.rcv)
            } else {
                ViewHelper.setGone(binding.loading)
                ViewHelper.setVisible(binding.rcv)
            }

            binding.layoutGem.txtGem.text = value.currentGem.toString()

            // A null watchAdReward skips the run block and falls to the elvis, which hides
            // frWatchAds. A present task always ends in a Unit-returning when, so the elvis fires
            // only on null.
            value.watchAdReward?.run {
                ViewHelper.setVisible(binding.frWatchAds)
                binding.layoutWatchAds.imgIcon.setImageResource(idResIcon)

                // Wraps the context in the app's chosen locale; the plus_gem string and the action
                // colors are resolved from it.
                val localizedContext = LanguageManager.attachLocale(requireContext())

                // Builds title and description as one styled text, then freezes it into an
                // immutable SpannedString before it reaches the TextView.
                val text = SpannableStringBuilder().apply {
                    append("$title ")
                    val spans = arrayOf(
                        ForegroundColorSpan(ColorResolver.resolveColor(requireContext(), R.color.text_primary_60)),
                        RelativeSizeSpan(0.8f),
                    )
                    // start is read after the title and its trailing space are appended, so the
                    // colour and 0.8 size spans cover only the description. For example, title
                    // "Watch" gives start 6.
                    val start = length
                    append(description)
                    spans.forEach { span ->
                        setSpan(
                            span, start,
                            length,
                            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                        )
                    }
                }.let { SpannedString(it) }

                binding.layoutWatchAds.txtTitle.text = text
                binding.layoutWatchAds.txtGemReward.text =
                    localizedContext.getString(R.string.plus_gem, gemReward)

                binding.layoutWatchAds.txtAction.text = buttonText

                // This is the task's own loading flag: while true, a spinner takes the place of
                // the action label.
                if (isLoading) {
                    ViewHelper.setVisible(binding.layoutWatchAds.loading)
                    ViewHelper.setInvisible(binding.layoutWatchAds.txtAction)
                } else {
                    ViewHelper.setInvisible(binding.layoutWatchAds.loading)
                    ViewHelper.setVisible(binding.layoutWatchAds.txtAction)
                }

                // Each reward status picks its own button background and label color.
                when (status) {
                    StatusTaskReward.Complete -> {
                        binding.layoutWatchAds.frAction.setBackgroundResource(R.drawable.bg_btn_action_reward)
                        binding.layoutWatchAds.txtAction.setTextColor(ColorResolver.resolveColor(localizedContext, R.color.text_premium))
                    }

                    StatusTaskReward.NotComplete -> {
                        binding.layoutWatchAds.frAction.setBackgroundResource(R.drawable.bg_btn_action_reward_2)
                        binding.layoutWatchAds.txtAction.setTextColor(ColorResolver.resolveColor(localizedContext, R.color._text_primary))
                    }

                    StatusTaskReward.Claimed -> {
                        binding.layoutWatchAds.frAction.setBackgroundResource(R.drawable.bg_btn_action_reward_3)
                        binding.layoutWatchAds.txtAction.setTextColor(ColorResolver.resolveColor(localizedContext, R.color._text_secondary))
                    }
                }
            } ?: ViewHelper.setGone(binding.frWatchAds)

            // The adapter gets a freshly built item list on every emit, even if
            // gemSubscriptionList did not change.
            adapter.update(value.gemSubscriptionList.map {
                GemSubscriptionBindableItem(
                    it,
                    BuyClickCallback(fragment)
                )
            })
        }
    }

}
