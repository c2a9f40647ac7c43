/*
 * Renders one gift row in a Groupie list with its image, title and cost, and a highlighted
 * background when selected. A tap logs two tracking events and then reports the gift through
 * onSelect.
 */
package com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.dialog.gif

import android.view.View
import com.ralvitec.virtualcharacter.app.R
import com.ralvitec.virtualcharacter.app.databinding.ItemGiftChooseBinding
import com.ralvitec.virtualcharacter.app.domain.entity.GiftChat
import com.core.adslib.sdk.ads.tracking.event.Tracking
import com.xwray.groupie.Item
import com.xwray.groupie.viewbinding.BindableItem

class GiftChooseBindableItem(
    private val giftChat: GiftChat,
    val isSelected: Boolean,
    val onSelect: (GiftChat) -> Unit
) : BindableItem<ItemGiftChooseBinding>() {

    override fun bind(viewBinding: ItemGiftChooseBinding, position: Int) {
        viewBinding.image.setImageResource(giftChat.imageRes)
        viewBinding.title.text = giftChat.title
        viewBinding.gemUse.text = giftChat.gemUse.toString()
        viewBinding.root.apply {
            setBackgroundResource(
                if (this@GiftChooseBindableItem.isSelected) R.drawable.bg_item_gift_choose else android.R.color.transparent
            )
            setOnClickListener {
                Tracking.logEvent("btn_${giftChat.title}")
                Tracking.logClickButton("choose_gift_chat")
                onSelect(giftChat)
            }
        }
    }

    override fun getLayout() = R.layout.item_gift_choose

    override fun initializeViewBinding(view: View) = ItemGiftChooseBinding.bind(view)

    override fun hasSameContentAs(other: Item<*>): Boolean {
        // Items with the same gift id but a different selection count as changed, so Groupie
        // rebinds the row and its background updates.
        return other is GiftChooseBindableItem && other.giftChat?.id == giftChat.id && isSelected == other.isSelected
    }

    override fun isSameAs(other: Item<*>): Boolean {
        // Identity rests on the gift id alone, so a row is matched across updates even when its
        // selection changes.
        return other is GiftChooseBindableItem && other.giftChat?.id == giftChat.id
    }

    companion object {
        // The row's click, as the shared click listeners (app.handlers.ClickDispatcher,
        // app.presentation.click.ViewClickRouter) call it.
        fun onItemClick(item: GiftChooseBindableItem, view: View) {
            Tracking.logEvent("btn_${item.giftChat.title}")
            Tracking.logClickButton("choose_gift_chat")
            item.onSelect(item.giftChat)
        }
    }
}
