/*
 * Shows one premium subscription plan as a Groupie row and reports a selection through onSelect.
 * bind sets drawables, texts and one shared text colour, all taken from the held Subscription. The
 * description is built from a localized string resource with the gem reward inserted, then parsed
 * as HTML. initializeViewBinding must succeed before bind can run, and row identity and content
 * both rest on subscriptionType.
 */
package com.ralvitec.virtualcharacter.app.presentation.iap.subscription_top_up.viewholder

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.helpers.LanguageManager
import app.ui.binding.Subscription2Binding
import androidx.core.text.HtmlCompat
import com.ralvitec.virtualcharacter.app.R
import com.ralvitec.virtualcharacter.app.domain.entity.Subscription
import androidx.viewbinding.ViewBindings
import com.google.android.material.card.MaterialCardView
import com.xwray.groupie.Item
import com.xwray.groupie.viewbinding.BindableItem

/**
 * The context is kept for the item's lifetime and is used in bind to resolve the localized
 * description.
 */
class Subscription2BindableItem(
    val context: Context,
    val subscription: Subscription,
    val onSelect: (Subscription) -> Unit
) : BindableItem<Subscription2Binding>() {

    override fun bind(binding: Subscription2Binding, position: Int) {
        with(binding) {
            // Background + icon
            background.setImageResource(subscription.background)
            icon.setImageResource(subscription.icon)

            // Title + price
            title.text = subscription.title2
            price.text = subscription.price
            title.setTextColor(subscription.textColor)

            // The string is resolved against the context returned by LanguageManager.attachLocale
            // rather than the raw item context. The plain context would give the text in the
            // device's default resources.
            val wrappedContext: Context = LanguageManager.attachLocale(this@Subscription2BindableItem.context)
            // gemReward is passed as a string argument to the format. For example, a reward of 500
            // is substituted as "500" into description_premium_with_gems.
            val formatter = wrappedContext.getString(
                R.string.description_premium_with_gems,
                subscription.gemReward.toString()
            )
            // Flag 0 is HtmlCompat.FROM_HTML_MODE_LEGACY, so markup in the string resource becomes
            // styled text instead of showing as tags.
            description.text = HtmlCompat.fromHtml(formatter, 0)

            // Set text color + click
            description.setTextColor(subscription.textColor)
            price.setTextColor(subscription.textColor)
            txtAutoRenew.setTextColor(subscription.textColor)

            // Taps are taken on the main card, not on the root view. Re-setting the listener on
            // each bind keeps a recycled row tied to its current subscription.
            main.setOnClickListener {
                onSelect.invoke(subscription)
            }
        }
    }

    override fun getLayout(): Int {
        return R.layout.item_subscription_2
    }

    /**
     * Eight views are checked in a fixed order and the first null ends the chain. ll must exist
     * but is not passed to the binding, and the root must be a FrameLayout or the cast throws.
     */
    override fun initializeViewBinding(view: View): Subscription2Binding {
        // Tracks the id of the view being looked up, for the error message
        var missingId = R.id.background
        val background = ViewBindings.findChildViewById(view, R.id.background) as ImageView?
        if (background != null) {
            missingId = R.id.description
            val description = ViewBindings.findChildViewById(view, R.id.description) as TextView?
            if (description != null) {
                missingId = R.id.icon
                val icon = ViewBindings.findChildViewById(view, R.id.icon) as ImageView?
                if (icon != null) {
                    missingId = R.id.ll
                    // This is only an existence check: the LinearLayout is found and then dropped.
                    if (ViewBindings.findChildViewById(view, R.id.ll) as LinearLayout? != null) {
                        missingId = R.id.main
                        val main = ViewBindings.findChildViewById(view, R.id.main) as MaterialCardView?
                        if (main != null) {
                            missingId = R.id.price
                            val price = ViewBindings.findChildViewById(view, R.id.price) as TextView?
                            if (price != null) {
                                missingId = R.id.title
                                val title = ViewBindings.findChildViewById(view, R.id.title) as TextView?
                                if (title != null) {
                                    missingId = R.id.txt_auto_renew
                                    val txtAutoRenew = ViewBindings.findChildViewById(view, R.id.txt_auto_renew) as TextView?
                                    if (txtAutoRenew != null) {
                                        return Subscription2Binding(
                                            view as FrameLayout,
                                            background,
                                            description,
                                            icon,
                                            main,
                                            price,
                                            title,
                                            txtAutoRenew
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // missingId holds the id of the failed lookup. For example, a missing main card reports
        // R.id.main's resource name.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun hasSameContentAs(other: Item<*>): Boolean {
        // Two plans of the same subscriptionType count as equal content. Changes to their price,
        // title or colours alone do not count.
        return (
                subscription.subscriptionType == ((other as? Subscription2BindableItem)?.subscription?.subscriptionType)
                )
    }

    override fun isSameAs(other: Item<*>): Boolean {
        // Any other item class yields null here, so it matches only when subscriptionType is null
        // as well.
        return (
                subscription.subscriptionType == (other as? Subscription2BindableItem)?.subscription?.subscriptionType
                )
    }

    /**
     * handleClick does what a tap on the main card does: it hands the item's own subscription to
     * its onSelect.
     */
    companion object {
        // The row's click, as the shared click listeners (app.handlers.ClickDispatcher,
        // app.presentation.click.ViewClickRouter) call it.
        fun handleClick(item: Subscription2BindableItem, view: View) = item.onSelect.invoke(item.subscription)
    }
}
