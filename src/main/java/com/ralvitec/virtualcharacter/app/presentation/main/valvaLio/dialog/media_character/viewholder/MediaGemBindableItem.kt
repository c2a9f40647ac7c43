/*
 * A Groupie row for a priced media item. Once its media is unlocked it loads the image and hides
 * the coin badge; while locked it loads the URL with a character avatar request and shows the
 * badge. Diffing treats the media id as identity and rebinds when the character or the unlocked
 * flag changes. A click passes the MediaGem to the constructor's callback.
 */
package com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.dialog.media_character.viewholder

import android.content.Context
import android.view.View

import com.bumptech.glide.Glide
import com.ralvitec.virtualcharacter.app.R
import com.xwray.groupie.Item
import com.xwray.groupie.viewbinding.BindableItem

import databinding.ItemMediaBinding

import extensions.hide
import extensions.show

import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy

import media.parcel.MediaGem

import th.b_2
import com.bumptech.glide.load.resource.bitmap.RoundedCorners

import com.bumptech.glide.load.MultiTransformation

class MediaGemBindableItem(private val context: Context, private val characterId: Int?, val mediaGem: MediaGem, private val onClick: (MediaGem) -> Unit) :
    BindableItem<ItemMediaBinding>() {
    /**
     * Rebinding a recycled view runs this again, so each branch sets the coin container's
     * visibility explicitly.
     */
    override fun bind(binding: ItemMediaBinding, position: Int) {
        binding.tvCoin.text = mediaGem.price.toString()
        var avatarRes = R.drawable.img_default_character
        if (mediaGem.media.isUnlocked) {
            // Unlocked media is loaded at most 540x960 with AT_MOST downsampling, so large images
            // are not decoded at full size.
            Glide.with(context)
                .load(mediaGem.media.url)
                .override(540, 960)
                .downsample(DownsampleStrategy.AT_MOST)
                .h(R.drawable.img_default_character)
                .n(R.drawable.img_default_character)
                .into(binding.imgMedia)
            binding.containerCoin.hide()
        } else {
            // Per-character avatar drawable, falling back to the default image
            if (characterId != null) {
                // getIdentifier returns 0 when no drawable has that name. For example, characterId
                // 7 looks up avatar_character_7 and keeps the default if it is absent.
                val identifier = context.resources
                    .getIdentifier("avatar_character_$characterId", "drawable", "com.ralvitec.virtualcharacter.app")
                if (identifier != 0) {
                    avatarRes = identifier
                }
            }
            // The same transformation is applied to both the avatar request and the media request,
            // so both get the center crop and 16-pixel rounded corners.
            val transformation = MultiTransformation(CenterCrop(), b_2(65), RoundedCorners(16))
            // This request is never started with into; it is only handed to the main load's K and
            // E calls.
            val avatarRequest = Glide.with(context)
                .load(avatarRes)
                .transform(transformation)
            Glide.with(context)
                .load(mediaGem.media.url)
                .K(avatarRequest)
                .E(avatarRequest)
                .transform(transformation)
                .into(binding.imgMedia)
            binding.containerCoin.show()
        }
        // A fresh listener on each bind replaces the old one, so a recycled view reports its
        // current item.
        binding.root.setOnClickListener { onClick(mediaGem) }
    }

    /**
     * Price is not compared, so a price change alone leaves the old text on screen.
     */
    override fun hasSameContentAs(other: Item<*>): Boolean {
        if (other is MediaGemBindableItem) {
            other.mediaGem?.let {
                val media = it.media

                if (media != null) {
                    return this.mediaGem.media.id == media.id
                    && characterId == other.characterId
                    && this.mediaGem.media.isUnlocked == other.mediaGem.media.isUnlocked
                }
            }
        }
        return false
    }

    /**
     * Identity is the media id alone, so an unlock or a character change updates the existing row
     * instead of replacing it.
     */
    override fun isSameAs(other: Item<*>): Boolean {
        if (other is MediaGemBindableItem) {
            other.mediaGem?.let {
                val media = it.media

                if (media != null) {
                    return this.mediaGem.media.id == media.id
                }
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
        fun bindClick(item: MediaGemBindableItem, view: View) = item.onClick(item.mediaGem)
    }
}
