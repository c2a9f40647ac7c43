/*
 * Renders a gem subscription offer with the item_purchase_gem_2 layout and reports a buy tap
 * through onBuyClick. The flow is the usual Groupie one: getLayout, then initializeViewBinding to
 * collect the child views, then bind to copy the offer's fields into them. Row identity and
 * content equality both come from gemReward only, so the list diff treats equal gemReward values
 * as one unchanged row.
 */
package com.ralvitec.virtualcharacter.app.presentation.iap.subscription_top_up.viewholder

import android.annotation.SuppressLint
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.GemSubscription2Binding
import app.ui.isGone
import app.ui.isInvisible
import com.ralvitec.virtualcharacter.app.R
import com.ralvitec.virtualcharacter.app.domain.entity.GemSubscription
import androidx.viewbinding.ViewBindings
import com.google.android.material.card.MaterialCardView
import com.xwray.groupie.Item
import com.xwray.groupie.viewbinding.BindableItem

class GemSubscription2BindableItem(
    val gemSubscription: GemSubscription,
    val onBuyClick: (GemSubscription) -> Unit
) : BindableItem<GemSubscription2Binding>() {

    @SuppressLint("SetTextI18n")
    override fun bind(binding: GemSubscription2Binding, position: Int) {
        with(binding) {
            // An empty save string hides the bonus label. Any other value is shown as it is.
            txtBonus.isInvisible = gemSubscription.save.isEmpty()
            txtBonus.text = gemSubscription.save

            gemReward.text = gemSubscription.gemReward.toString()
            gemRewardNormal.text = gemSubscription.gemRewardNormal.toString()
            // The bonus amount is shown with a leading "+", for example 20 becomes "+20". It is
            // hidden when the bonus is exactly 0.
            gemRewardPlus.text = "+${gemSubscription.gemRewardPlus}"
            gemRewardPlus.isGone = (gemSubscription.gemRewardPlus == 0)
            this.price.text = gemSubscription.price

            // The listener is replaced on each bind, so a recycled row always calls back with the
            // offer currently bound.
            background.setOnClickListener {
                onBuyClick.invoke(gemSubscription)
            }
        }
    }

    override fun getLayout(): Int {
        return R.layout.item_purchase_gem_2
    }

    /**
     * The child views are looked up in a fixed order, and the first null stops the chain. Every
     * found view must match its cast type, and the root must be a ConstraintLayout.
     */
    override fun initializeViewBinding(view: View): GemSubscription2Binding {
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
                                return GemSubscription2Binding(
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
        // missingId still holds the id of the lookup that failed. If txt_bonus is absent, the
        // exception names R.id.txt_bonus.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun hasSameContentAs(other: Item<*>): Boolean {
        return ((other as? GemSubscription2BindableItem)?.gemSubscription?.gemReward == gemSubscription.gemReward)
    }

    override fun isSameAs(other: Item<*>): Boolean {
        // Returns false for any other item class unless gemReward is itself null. Two offers
        // differing only in price still compare as the same item.
        return ((other as? GemSubscription2BindableItem)?.gemSubscription?.gemReward == gemSubscription.gemReward)
    }

    /**
     * handleClick gives the same result as tapping the card: the item's own gemSubscription goes
     * to its onBuyClick.
     */
    companion object {
        // The row's click, as the shared click listeners (app.handlers.ClickDispatcher,
        // app.presentation.click.ViewClickRouter) call it.
        fun handleClick(item: GemSubscription2BindableItem, view: View) = item.onBuyClick.invoke(item.gemSubscription)
    }
}
