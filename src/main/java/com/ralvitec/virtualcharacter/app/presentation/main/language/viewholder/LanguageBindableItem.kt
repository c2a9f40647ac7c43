/*
 * Renders one language row in a Groupie list. bind loads the flag with Glide, shows the country
 * name, picks the selected or unselected tick from isSelected, and sends a tap anywhere on the row
 * to onItemClick with this row's Language. The differ treats two rows as the same item when
 * TextJoiner.join gives equal results for their language and country codes. It treats them as
 * unchanged only if isSelected also matches, so flipping isSelected and resubmitting the list
 * rebinds just that row.
 */
package com.ralvitec.virtualcharacter.app.presentation.main.language.viewholder

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.ui.binding.ItemLanguageBinding
import com.bumptech.glide.Glide
import com.ralvitec.virtualcharacter.app.R
import com.ralvitec.virtualcharacter.app.domain.entity.language.Language
import androidx.viewbinding.ViewBindings
import com.xwray.groupie.Item
import com.xwray.groupie.viewbinding.BindableItem
import imageoptions.GlideOptions
import text.TextJoiner
import units.LazyUtils

@Suppress("UNCHECKED_CAST")
class LanguageBindableItem(
    private val context: Context,
    val language: Language,
    var isSelected: Boolean,
    var onItemClick: (Language) -> Unit = {}
) : BindableItem<ItemLanguageBinding>() {

    override fun bind(
        viewBinding: ItemLanguageBinding,
        position: Int
    ) {
        // Width and height are both 24 dp converted to pixels, so the flag is sized to the icon
        // rather than to its source image.
        Glide.with(context)
            .load(language.urlFlag)
            .override(LazyUtils.dpToPx(24), LazyUtils.dpToPx(24))
            .set(GlideOptions.OPTION, GlideOptions.DEFAULT)
            .into(viewBinding.ic)
        viewBinding.title.text = language.countryName
        if (isSelected) {
            viewBinding.select.setImageResource(R.drawable.ic_selected_24)
        } else {
            viewBinding.select.setImageResource(R.drawable.ic_unselected_24)
        }
        // The listener is set again on every bind, so a recycled view always reports the Language
        // of the item now bound to it.
        viewBinding.root.setOnClickListener {
            onItemClick.invoke(language)
        }
    }

    override fun getLayout(): Int =
        R.layout.item_language

    override fun isSameAs(other: Item<*>): Boolean {
        // A row of any other Item class gives null on the right, which never equals the joined
        // string on the left, so the result is false.
        return TextJoiner.join(language.languageCode, language.countryCode) == (other as? LanguageBindableItem)?.language?.let { TextJoiner.join(it.languageCode, it.countryCode) }
    }

    override fun hasSameContentAs(other: Item<*>): Boolean {
        // When the safe cast fails, the first comparison is false and && stops before the
        // unchecked cast, so that cast only ever runs on a LanguageBindableItem.
        return (TextJoiner.join(language.languageCode, language.countryCode) == (other as? LanguageBindableItem)?.language?.let { TextJoiner.join(it.languageCode, it.countryCode) }
                && isSelected == (other as LanguageBindableItem).isSelected)
    }

    override fun initializeViewBinding(view: View): ItemLanguageBinding {
        // Id of the first child view that could not be found
        var missingId = R.id.ic
        val ic = ViewBindings.findChildViewById(view, R.id.ic) as ImageView?
        if (ic != null) {
            missingId = R.id.select
            val select = ViewBindings.findChildViewById(view, R.id.select) as ImageView?
            if (select != null) {
                missingId = R.id.title
                val title = ViewBindings.findChildViewById(view, R.id.title) as TextView?
                if (title != null) {
                    // The root is cast to LinearLayout only after all three children are found; a
                    // layout with another root type throws ClassCastException here.
                    return ItemLanguageBinding(view as LinearLayout, ic, select, title)
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    companion object {
        // The row's click, as the shared click listeners (app.handlers.ClickDispatcher,
        // app.presentation.click.ViewClickRouter) call it.
        fun onItemClickListener(item: LanguageBindableItem, view: View) = item.onItemClick.invoke(item.language)
    }
}
