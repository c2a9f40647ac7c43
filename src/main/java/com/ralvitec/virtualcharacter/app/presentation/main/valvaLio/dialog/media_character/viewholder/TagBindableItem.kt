/*
 * Wraps one PersonaTag as a Groupie row inflated from item_tag. bind shows the tag's name and
 * sends taps to the callback given at construction. Both diff checks compare only the tag, by
 * equality.
 */
package com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.dialog.media_character.viewholder

import android.view.View
import android.widget.TextView
import app.ui.binding.TextPairBinding
import com.ralvitec.virtualcharacter.app.R
import com.ralvitec.virtualcharacter.app.domain.entity.api.character.PersonaTag
import com.xwray.groupie.Item
import com.xwray.groupie.viewbinding.BindableItem

class TagBindableItem(
    private val tag: PersonaTag,
    private val onClickTagListener: (tag: PersonaTag) -> Unit,
) : BindableItem<TextPairBinding>() {

    override fun bind(binding: TextPairBinding, position: Int) {
        binding.secondaryText.text = tag.name
        binding.primaryText.setOnClickListener {
            onClickTagListener.invoke(tag)
        }
    }

    override fun initializeViewBinding(view: View): TextPairBinding {
        // The inflated root is cast to TextView, so the root of item_tag must be a TextView or
        // this throws ClassCastException.
        return TextPairBinding(view as TextView, view)
    }

    override fun getLayout(): Int {
        return R.layout.item_tag
    }

    override fun hasSameContentAs(other: Item<*>): Boolean {
        return tag == (other as? TagBindableItem)?.tag
    }

    /**
     * Identity and content use the same tag comparison, so a changed tag is treated as a different
     * row rather than an updated one. An Item of any other type gives null here and compares
     * false.
     */
    override fun isSameAs(other: Item<*>): Boolean {
        return tag == (other as? TagBindableItem)?.tag
    }

    companion object {
        // The row's click, as the shared click listeners (app.handlers.ClickDispatcher,
        // app.presentation.click.ViewClickRouter) call it.
        fun onItemClick(item: TagBindableItem, view: View) = item.onClickTagListener.invoke(item.tag)
    }
}
