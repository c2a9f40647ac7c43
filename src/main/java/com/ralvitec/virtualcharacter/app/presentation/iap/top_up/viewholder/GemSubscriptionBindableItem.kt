/*
 * Shows one purchasable gem package as a Groupie list row. bind fills in the reward text, the
 * price and an optional savings badge, picks a coin icon from the subscription type, and links the
 * card tap to the supplied callback. initializeViewBinding builds the binding by hand from the
 * inflated item_purchase_gem layout. Groupie's diffing compares rows by gemReward alone, for both
 * identity and content.
 */
package com.ralvitec.virtualcharacter.app.presentation.iap.top_up.viewholder

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isInvisible
import androidx.viewbinding.ViewBindings
import com.ralvitec.virtualcharacter.app.R
import com.ralvitec.virtualcharacter.app.domain.entity.GemSubscription
import com.core.adslib.sdk.iap.inapp.model.SubscriptionType
import com.google.android.material.card.MaterialCardView
import com.xwray.groupie.Item
import com.xwray.groupie.viewbinding.BindableItem
import app.ui.binding.ItemPurchaseGemBinding

/**
 * The row keeps no state beyond its constructor values; onBuyClick receives this row's
 * gemSubscription.
 */
class GemSubscriptionBindableItem(
    val gemSubscription: GemSubscription,
    val onBuyClick: (subscription: GemSubscription) -> Unit,
) : BindableItem<ItemPurchaseGemBinding>() {
    @SuppressLint("SetTextI18n")
    override fun bind(binding: ItemPurchaseGemBinding, position: Int) {
        val txtSave = binding.txtSave
        val icGems = binding.icGems
        val root = binding.root

        // An empty save string hides the badge with INVISIBLE, not GONE, so the badge keeps its
        // space and rows with and without a discount share the same layout.
        txtSave.isInvisible = gemSubscription.save.isEmpty()
        txtSave.text = gemSubscription.save
        // For example, a gemReward of 149 and a gems string of "Gems" give "149 Gems". The number
        // comes from a string template, which is what the SetTextI18n suppression covers.
        binding.gemReward.text = "${gemSubscription.gemReward} ${root.context.getString(R.string.gems)}"
        binding.price.text = gemSubscription.price

        // GEM49 and GEM149 share ic_coin, GEM399 gets ic_coin_2, GEM999 and GEM2999 share
        // ic_coin_3, and every other type falls to ic_coin_4. The icon is set on every bind, so a
        // recycled view does not keep the previous row's icon.
        if (gemSubscription.subscriptionType == SubscriptionType.GEM49
            || gemSubscription.subscriptionType == SubscriptionType.GEM149
        ) {
            icGems.setImageDrawable(ContextCompat.getDrawable(root.context, R.drawable.ic_coin))
        } else if (gemSubscription.subscriptionType == SubscriptionType.GEM399) {
            icGems.setImageDrawable(ContextCompat.getDrawable(root.context, R.drawable.ic_coin_2))
        } else if (gemSubscription.subscriptionType == SubscriptionType.GEM999
            || gemSubscription.subscriptionType == SubscriptionType.GEM2999
        ) {
            icGems.setImageDrawable(ContextCompat.getDrawable(root.context, R.drawable.ic_coin_3))
        } else {
            icGems.setImageDrawable(ContextCompat.getDrawable(root.context, R.drawable.ic_coin_4))
        }

        // The listener is replaced on each bind, so a recycled card reports the subscription of
        // the row it now shows.
        binding.background.setOnClickListener {
            onBuyClick.invoke(gemSubscription)
        }
    }

    override fun getLayout(): Int = R.layout.item_purchase_gem

    /**
     * Only gemReward is compared, so a change to just the price or save text counts as the same
     * content and does not trigger a rebind.
     */
    override fun hasSameContentAs(other: Item<*>): Boolean {
        val that = other as? GemSubscriptionBindableItem
        return that != null && this.gemSubscription.gemReward == that.gemSubscription.gemReward
    }

    /**
     * Two packages with equal gemReward are treated as the same list item, even when their
     * subscription types differ.
     */
    override fun isSameAs(other: Item<*>): Boolean {
        val that = other as? GemSubscriptionBindableItem
        return that != null && this.gemSubscription.gemReward == that.gemSubscription.gemReward
    }

    override fun initializeViewBinding(view: View): ItemPurchaseGemBinding {
        // Looks up each required child in turn; the first missing one is reported by its resource name
        var missingId = R.id.background
        val background = ViewBindings.findChildViewById<MaterialCardView>(view, R.id.background)
        if (background != null) {
            missingId = R.id.gem_reward
            val gemReward = ViewBindings.findChildViewById<TextView>(view, R.id.gem_reward)
            if (gemReward != null) {
                missingId = R.id.icGems
                val icGems = ViewBindings.findChildViewById<ImageView>(view, R.id.icGems)
                if (icGems != null) {
                    missingId = R.id.price
                    val price = ViewBindings.findChildViewById<TextView>(view, R.id.price)
                    if (price != null) {
                        missingId = R.id.txt_save
                        val txtSave = ViewBindings.findChildViewById<TextView>(view, R.id.txt_save)
                        if (txtSave != null) {
                            // The cast requires the layout root to be a ConstraintLayout; any
                            // other root type throws ClassCastException here.
                            return ItemPurchaseGemBinding(
                                view as ConstraintLayout,
                                background,
                                gemReward,
                                icGems,
                                price,
                                txtSave,
                            )
                        }
                    }
                }
            }
        }
        // For example, if background and gem_reward exist but icGems is absent, missingId is still
        // R.id.icGems when the chain exits.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    companion object {
        // The row's click, as the shared click listeners (app.handlers.ClickDispatcher,
        // app.presentation.click.ViewClickRouter) call it.
        fun handleBuyClick(item: GemSubscriptionBindableItem, view: View) = item.onBuyClick.invoke(item.gemSubscription)
    }
}
