/*
 * Renders one day of the daily reward strip as a Groupie row. initializeViewBinding finds the
 * row's three child views once. bind then fills the texts and styling from the DailyReward, and
 * isSameAs and hasSameContentAs let the list diff tell a moved day from a changed one. Two inputs
 * drive the styling independently: isSelected picks the background, and status picks the opacity,
 * the strike-through and the coin icon.
 */
package com.ralvitec.virtualcharacter.app.presentation.iap.daily_task.viewholder

import android.content.Context
import android.graphics.Paint
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.ralvitec.virtualcharacter.app.R
import com.ralvitec.virtualcharacter.app.domain.entity.DailyReward
import com.ralvitec.virtualcharacter.app.domain.entity.StatusDailyReward
import androidx.viewbinding.ViewBindings
import com.xwray.groupie.Item
import com.xwray.groupie.viewbinding.BindableItem
import app.ui.binding.DailyRewardItemBinding

class DailyRewardBindableItem(
    private val context: Context,
    val dailyReward: DailyReward
) : BindableItem<DailyRewardItemBinding>() {

    override fun bind(binding: DailyRewardItemBinding, position: Int) {
        val iconCoin = binding.icCoin
        val gemReward = binding.gemReward
        val root = binding.root
        // Both texts are rewritten on every bind, so a recycled row never shows an earlier day's
        // numbers.
        binding.gemReward.text = context.getString(R.string.plus_gem, dailyReward.gemReward)
        binding.dayReward.text = context.getString(R.string.day_reward, dailyReward.numberDay)
        if (dailyReward.isSelected) {
            root.setBackgroundResource(R.drawable.bg_item_daily_reward_selected)
        } else {
            root.setBackgroundResource(R.drawable.bg_item_daily_reward_unselected)
        }
        // Every branch sets alpha, strike-through and icon in both directions, because views are
        // recycled and a dimmed row reused for an enabled day would otherwise keep its dimmed
        // look.
        when (dailyReward.status) {
            StatusDailyReward.Enable -> {
                gemReward.alpha = 1f
                binding.dayReward.alpha = 1f
                // AND with the inverted flag clears only the strike-through bit and leaves the
                // other paint flags unchanged.
                binding.dayReward.paintFlags = binding.dayReward.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
                iconCoin.setImageResource(R.drawable.ic_coin_156)
            }
            // Disable and ClaimDaily share one look: half opacity, struck-through day text and the
            // disabled coin.
            StatusDailyReward.Disable, StatusDailyReward.ClaimDaily -> {
                gemReward.alpha = 0.5f
                binding.dayReward.alpha = 0.5f
                binding.dayReward.paintFlags = binding.dayReward.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                iconCoin.setImageResource(R.drawable.ic_coin_disable)
            }
        }
    }

    /**
     * Only day number, status and selection count as content. A non-DailyRewardBindableItem yields
     * false through the safe cast and the elvis operator.
     */
    override fun hasSameContentAs(other: Item<*>): Boolean {
        return (other as? DailyRewardBindableItem)?.dailyReward?.let {
            dailyReward.numberDay == it.numberDay
                    && dailyReward.status == it.status
                    && dailyReward.isSelected == other.dailyReward.isSelected
        } ?: false
    }

    /**
     * Identity is the day number alone, so two entries with the same numberDay are matched as one
     * item by the diff.
     */
    override fun isSameAs(other: Item<*>): Boolean {
        return (other as? DailyRewardBindableItem)?.dailyReward?.let {
            dailyReward.numberDay == it.numberDay
        } ?: false
    }

    override fun getLayout(): Int {
        return R.layout.item_daily_reward
    }

    /**
     * The lookups run in order: day_reward, gem_reward, icon_gem. Because the root is cast to
     * LinearLayout, any other root type throws ClassCastException.
     */
    override fun initializeViewBinding(view: View): DailyRewardItemBinding {
        // Look up each child view; report the first one that is missing
        var missingId = R.id.day_reward
        val dayReward = ViewBindings.findChildViewById(view, R.id.day_reward) as TextView?
        if (dayReward != null) {
            missingId = R.id.gem_reward
            val gemReward = ViewBindings.findChildViewById(view, R.id.gem_reward) as TextView?
            if (gemReward != null) {
                missingId = R.id.icon_gem
                val iconGem = ViewBindings.findChildViewById(view, R.id.icon_gem) as ImageView?
                if (iconGem != null) {
                    return DailyRewardItemBinding(iconGem, view as LinearLayout, dayReward, gemReward)
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }


}
