/*
 * Shows one gem subscription offer as a Groupie list row and passes a tap back to the caller.
 * Groupie inflates the layout named by getLayout and wraps it with initializeViewBinding. It then
 * calls bind, which fills the texts from the held GemSubscription and wires the card's click to
 * onBuyClick. isSameAs and hasSameContentAs both key on gemReward alone, so two offers with equal
 * gemReward count as the same, unchanged row.
 */
package com.ralvitec.virtualcharacter.app.presentation.iap.subscription_top_up.dialog.viewholder

import android.annotation.SuppressLint
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.GemSubscription3Binding
import app.ui.isGone
import app.ui.isInvisible
import com.ralvitec.virtualcharacter.app.R
import com.ralvitec.virtualcharacter.app.domain.entity.GemSubscription
import androidx.viewbinding.ViewBindings
import com.google.android.material.card.MaterialCardView
import com.xwray.groupie.Item
import com.xwray.groupie.viewbinding.BindableItem

class GemSubscription3BindableItem(
    val gemSubscription: GemSubscription,
    val onBuyClick: (GemSubscription) -> Unit
) : BindableItem<GemSubscription3Binding>() {

    @SuppressLint("SetTextI18n")
    override fun bind(binding: GemSubscription3Binding, position: Int) {
        with(binding) {
            // The bonus label uses isInvisible, while gemRewardPlus below uses isGone. It is
            // hidden only when save is the empty string.
            txtBonus.isInvisible = gemSubscription.save.isEmpty()
            txtBonus.text = gemSubscription.save

            gemReward.text = gemSubscription.gemReward.toString()
            gemRewardNormal.text = gemSubscription.gemRewardNormal.toString()
            // The extra reward gets a plus sign, so gemRewardPlus 50 shows "+50". At 0 the next
            // line sets isGone, so "+0" is not shown.
            gemRewardPlus.text = "+${gemSubscription.gemRewardPlus}"
            gemRewardPlus.isGone = gemSubscription.gemRewardPlus == 0
            price.text = gemSubscription.price

            // The listener is set again on every bind. When Groupie reuses this view for another
            // item, a tap reports that item's gemSubscription, not the earlier one.
            background.setOnClickListener {
                onBuyClick.invoke(gemSubscription)
            }
        }
    }

    override fun getLayout(): Int {
        return com.ralvitec.virtualcharacter.app.R.layout.item_purchase_gem_3
    }

    /**
     * The binding is built only if all six lookups succeed. A child of another type fails its
     * cast, and a root that is not a ConstraintLayout throws ClassCastException at the return.
     */
    override fun initializeViewBinding(view: View): GemSubscription3Binding {
        // Tracks the id of the view being looked up, for the error message
        var missingId = R.id.background
        val background = ViewBindings.findChildViewById(view, R.id.background) as MaterialCardView?
        if (background != null) {
            missingId = R.id.gem_reward
            val gemReward = ViewBindings.findChildViewById(view, R.id.gem_reward) as TextView?
            if (gemReward != null) {
                missingId = R.id.gem_reward_normal
                val gemRewardNormal = ViewBindings.findChildViewById(view, R.id.gem_reward_normal) as TextView?
                if (gemRewardNormal != null) {
                    missingId = R.id.gem_reward_plus
                    val gemRewardPlus = ViewBindings.findChildViewById(view, R.id.gem_reward_plus) as TextView?
                    if (gemRewardPlus != null) {
                        missingId = R.id.price
                        val price = ViewBindings.findChildViewById(view, R.id.price) as TextView?
                        if (price != null) {
                            missingId = R.id.txt_bonus
                            val txtBonus = ViewBindings.findChildViewById(view, R.id.txt_bonus) as TextView?
                            if (txtBonus != null) {
                                return GemSubscription3Binding(
                                    view as ConstraintLayout,
                                    background,
                                    gemReward,
                                    gemRewardNormal,
                                    gemRewardPlus,
                                    price,
                                    txtBonus
                                )
                            }
                        }
                    }
                }
            }
        }
        // This is reached only after a null lookup, so missingId names the first absent view. For
        // example, a missing price gives R.id.price's full resource name in the message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * An item of another class puts null on the left side. Price and save play no part in this
     * check.
     */
    override fun hasSameContentAs(other: Item<*>): Boolean {
        return ((other as? GemSubscription3BindableItem)?.gemSubscription?.gemReward == gemSubscription.gemReward)
    }

    override fun isSameAs(other: Item<*>): Boolean {
        return ((other as? GemSubscription3BindableItem)?.gemSubscription?.gemReward == gemSubscription.gemReward)
    }

    companion object {
        // The row's click, as the shared click listeners (app.handlers.ClickDispatcher,
        // app.presentation.click.ViewClickRouter) call it.
        fun handleClick(item: GemSubscription3BindableItem, view: View) = item.onBuyClick.invoke(item.gemSubscription)
    }
}
