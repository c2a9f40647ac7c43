/*
 * A Groupie row for a priced media item. It always shows the coin badge and loads the media URL
 * together with a character avatar request. It reuses the item_media layout of the gem row.
 * Diffing treats the id as identity and rebinds when the character or the status changes. A click
 * passes the MediaTemp to the constructor's callback.
 */
package com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.dialog.media_character.viewholder

import android.content.Context
import android.view.View

import com.bumptech.glide.Glide
import com.ralvitec.virtualcharacter.app.R
import com.xwray.groupie.Item
import com.xwray.groupie.viewbinding.BindableItem

import databinding.ItemMediaBinding

import extensions.show

import com.bumptech.glide.load.resource.bitmap.CenterCrop

import media.parcel.MediaTemp

import th.b_2
import com.bumptech.glide.load.resource.bitmap.RoundedCorners

import com.bumptech.glide.load.MultiTransformation

class MediaTempBindableItem(private val context: Context, private val characterId: Int?, val mediaTemp: MediaTemp, private val onClick: (MediaTemp) -> Unit) : BindableItem<ItemMediaBinding>() {
    override fun bind(binding: ItemMediaBinding, position: Int) {
        // The price is printed with plain toString, so a price of 30 shows as 30.
        binding.tvCoin.text = mediaTemp.price.toString()
        // Shown on every bind: a gem row of the same layout hides it once its media is unlocked.
        binding.containerCoin.show()

        // Per-character avatar drawable, falling back to the default image
        var avatarRes = R.drawable.img_default_character
        if (characterId != null) {
            // A result of 0 means the name is unknown. For example, characterId 12 without
            // avatar_character_12 keeps the default image.
            val identifier = context.resources
                .getIdentifier("avatar_character_$characterId", "drawable", "com.ralvitec.virtualcharacter.app")
            if (identifier != 0) {
                avatarRes = identifier
            }
        }
        // Shared by both requests so the avatar and the media get the same crop and 16-pixel
        // corners.
        val transformation = MultiTransformation(CenterCrop(), b_2(200), RoundedCorners(16))
        val avatarRequest = Glide.with(context)
            .load(avatarRes)
            .transform(transformation)
        // Unlike the gem row, there is no unlocked branch: every bind takes this single
        // avatar-backed load.
        Glide.with(context)
            .load(mediaTemp.url)
            .K(avatarRequest)
            .E(avatarRequest)
            .transform(transformation)
            .into(binding.imgMedia)

        // Set on every bind so a recycled view calls back with its current MediaTemp.
        binding.root.setOnClickListener { onClick(mediaTemp) }
    }

    /**
     * A status change rebinds the row, but a price change alone does not.
     */
    override fun hasSameContentAs(other: Item<*>): Boolean {
        if (other is MediaTempBindableItem) {
            other.mediaTemp?.let {
                return this.mediaTemp.id == it.id
                    && characterId == other.characterId
                    && this.mediaTemp.status == other.mediaTemp.status
            }
        }
        return false
    }

    /**
     * The type check keeps a temp row from matching a gem row even when both use item_media and
     * their ids are equal.
     */
    override fun isSameAs(other: Item<*>): Boolean {
        if (other is MediaTempBindableItem) {
            other.mediaTemp?.let {
                return this.mediaTemp.id == it.id
            }
        }
        return false
    }

    override fun getLayout(): Int {
        return R.layout.item_media
    }

    override fun initializeViewBinding(view: View): ItemMediaBinding {
        return ItemMediaBinding.bind(view)
    }

    companion object {
        // The row's click, as the shared click listeners (app.handlers.ClickDispatcher,
        // app.presentation.click.ViewClickRouter) call it.
        fun bindClick(item: MediaTempBindableItem, view: View) = item.onClick(item.mediaTemp)
    }
}
