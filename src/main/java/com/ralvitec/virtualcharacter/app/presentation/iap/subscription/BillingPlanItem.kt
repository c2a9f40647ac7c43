package com.ralvitec.virtualcharacter.app.presentation.iap.subscription

import android.view.View
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import com.ralvitec.virtualcharacter.app.R
import com.ralvitec.virtualcharacter.app.domain.entity.Subscription
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item

/**
 * One plan of the subscription page: its period ([titleResId]), the price per month ([bodyText]),
 * the line under it ([bottomText], hidden when empty), the introductory discount (shown while the
 * user is not premium) and the popular mark. A tap hands the plan to [onClickItem], with whether
 * its introductory discount was shown.
 */
class BillingPlanItem(
    val productsDetails: Subscription,
    @StringRes val titleResId: Int,
    val discountIntroductory: String? = null,
    val bodyText: CharSequence,
    val bottomText: String,
    val onClickItem: (Subscription, Boolean) -> Unit,
    val isPremium: Boolean,
    val isPopular: Boolean = false,
) : Item<GroupieViewHolder>() {

    override fun getLayout(): Int = R.layout.item_billing_plan

    override fun createViewHolder(itemView: View): GroupieViewHolder = GroupieViewHolder(itemView)

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        val view = viewHolder.itemView
        val showIntroductory = discountIntroductory != null && !isPremium
        ViewCompat.requireViewById<TextView>(view, R.id.title).setText(titleResId)
        ViewCompat.requireViewById<TextView>(view, R.id.txt_discount).apply {
            text = discountIntroductory
            isVisible = showIntroductory
        }
        ViewCompat.requireViewById<TextView>(view, R.id.body).text = bodyText
        ViewCompat.requireViewById<TextView>(view, R.id.txt_bottom).apply {
            text = bottomText
            isVisible = bottomText.isNotEmpty()
        }
        ViewCompat.requireViewById<View>(view, R.id.txt_popular).isVisible = isPopular
        view.setOnClickListener { onClickItem(productsDetails, showIntroductory) }
    }
}
