/*
 * Shows one subscription plan as a row in a Groupie list and reports a tap on the row through the
 * onSelect callback. Groupie inflates the layout from getLayout, passes its root to
 * initializeViewBinding to build the binding, and then calls bind for each position. isSameAs and
 * hasSameContentAs let the list diff keep a row matched to its plan by subscriptionType, and
 * redraw that row when isHigh changes.
 */
package com.ralvitec.virtualcharacter.app.presentation.iap.subscription.viewholder

import android.annotation.SuppressLint
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.ralvitec.virtualcharacter.app.R
import com.ralvitec.virtualcharacter.app.domain.entity.Subscription
import androidx.viewbinding.ViewBindings
import com.xwray.groupie.Item
import com.xwray.groupie.viewbinding.BindableItem
import databinding.SubscriptionItemBinding

/**
 * isHigh chooses which of the two row backgrounds is used, and onSelect receives this item's plan
 * when the row root is tapped.
 */
class SubscriptionBindableItem(
    val subscription: Subscription,
    val isHigh: Boolean,
    val onSelect: (Subscription) -> Unit,
) : BindableItem<SubscriptionItemBinding>() {

    @SuppressLint("SetTextI18n")
    override fun bind(binding: SubscriptionItemBinding, position: Int) {
        with(binding) {
            txtSave.text = subscription.save
            title.text = subscription.title
            price.text = subscription.price
            pricePerWeek.text = subscription.pricePerWeek
            // Builds the reward text with a plus sign and a space, so a gemReward of 50 reads "+
            // 50". The SetTextI18n suppression covers this concatenation.
            numGems.text = "+ ${subscription.gemReward}"
            if (isHigh) content.setBackgroundResource(R.drawable.bg_item_subscription_2)
            else content.setBackgroundResource(R.drawable.bg_item_subscription)

            // The listener is set again on every bind, which replaces any listener left by the
            // item that was last bound to this recycled view.
            root.setOnClickListener {
                onSelect(subscription)
            }
        }
    }

    /**
     * Finds each required child in the item view Groupie hands in, in a fixed order. The first
     * child that is not found ends the chain, and the method then throws a NullPointerException
     * naming that child's resource.
     */
    override fun initializeViewBinding(view: View): SubscriptionItemBinding {
        // Each lookup updates the id that is reported when a required child view is missing
        var missingId = R.id.content
        run {
            val content = ViewBindings.findChildViewById(view, R.id.content) as LinearLayout? ?: return@run
            missingId = R.id.line
            val line = ViewBindings.findChildViewById(view, R.id.line) as View? ?: return@run
            missingId = R.id.numGems
            val numGems = ViewBindings.findChildViewById(view, R.id.numGems) as TextView? ?: return@run
            missingId = R.id.price
            val price = ViewBindings.findChildViewById(view, R.id.price) as TextView? ?: return@run
            missingId = R.id.price_per_week
            val pricePerWeek = ViewBindings.findChildViewById(view, R.id.price_per_week) as TextView? ?: return@run
            missingId = R.id.title
            val title = ViewBindings.findChildViewById(view, R.id.title) as TextView? ?: return@run
            missingId = R.id.txt_save
            val txtSave = ViewBindings.findChildViewById(view, R.id.txt_save) as TextView? ?: return@run
            // The item root must be a ConstraintLayout, or this cast throws ClassCastException.
            return SubscriptionItemBinding(
                view as ConstraintLayout, content, line, numGems, price, pricePerWeek,
                title, txtSave
            )
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun getLayout(): Int {
        return R.layout.item_subscription
    }

    /**
     * Adds isHigh to the identity check, so a plan whose highlight flips stays the same row but is
     * bound again with the other background.
     */
    override fun hasSameContentAs(other: Item<*>): Boolean {
        return (subscription.subscriptionType == (other as? SubscriptionBindableItem)?.subscription?.subscriptionType) &&
                isHigh == (other as SubscriptionBindableItem).isHigh
    }

    /**
     * Rows are matched by subscriptionType alone, so two plans of one type in a list are treated
     * as the same item.
     */
    override fun isSameAs(other: Item<*>): Boolean {
        return subscription.subscriptionType == (other as? SubscriptionBindableItem)?.subscription?.subscriptionType
    }

    companion object {
        // The row's click, as the shared click listeners (app.handlers.ClickDispatcher,
        // app.presentation.click.ViewClickRouter) call it.
        fun onItemClick(item: SubscriptionBindableItem, view: View) = item.onSelect(item.subscription)
    }
}
