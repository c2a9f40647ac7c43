/*
 * A Groupie row for media that is still loading. It loads the media URL into one image view, with
 * a request for the character's avatar, or the default image, passed alongside. It has no price,
 * badge or click handler. Diffing matches rows by id and type, and rebinds when the character
 * changes.
 */
package com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.dialog.media_character.viewholder

import android.content.Context
import android.view.View

import com.bumptech.glide.Glide
import com.ralvitec.virtualcharacter.app.R
import com.xwray.groupie.Item
import com.xwray.groupie.viewbinding.BindableItem

import databinding.ItemMediaLoadingBinding

import com.bumptech.glide.load.resource.bitmap.CenterCrop

import media.parcel.MediaLoading

import th.b_2
import com.bumptech.glide.load.resource.bitmap.RoundedCorners

import com.bumptech.glide.load.MultiTransformation

class MediaLoadingBindableItem(
    private val context: Context,
    private val characterId: Int?,
    val mediaLoading: MediaLoading,
) :
    BindableItem<ItemMediaLoadingBinding>() {
    /**
     * Everything here comes from the URL and characterId, so the same item always binds the same
     * way.
     */
    override fun bind(binding: ItemMediaLoadingBinding, position: Int) {
        // Per-character avatar drawable, falling back to the default image
        var avatarRes = R.drawable.img_default_character
        if (characterId != null) {
            // A result of 0 means no drawable with that name, and the default image stays.
            val identifier = context.resources
                .getIdentifier("avatar_character_$characterId", "drawable", "com.ralvitec.virtualcharacter.app")
            if (identifier != 0) {
                avatarRes = identifier
            }
        }
        // Both requests share this transformation. This row passes 300 to b_2, where the gem and
        // temp rows pass 65 and 200.
        val transformation = MultiTransformation(CenterCrop(), b_2(300), RoundedCorners(16))
        val avatarRequest = Glide.with(context)
            .load(avatarRes)
            .transform(transformation)
        Glide.with(context)
            .load(mediaLoading.url)
            .K(avatarRequest)
            .E(avatarRequest)
            .transform(transformation)
            .into(binding.urlLoading)
    }

    /**
     * Content adds only characterId to the identity check, so switching the character reloads the
     * avatar.
     */
    override fun hasSameContentAs(other: Item<*>): Boolean {
        if (other is MediaLoadingBindableItem) {
            other.mediaLoading?.let {
                return this.mediaLoading.id == it.id
                && characterId == other.characterId
                && this.mediaLoading.type == other.mediaLoading.type

            }
        }
        return false
    }

    /**
     * Two items with the same id but a different type count as different rows.
     */
    override fun isSameAs(other: Item<*>): Boolean {
        if (other is MediaLoadingBindableItem) {
            other.mediaLoading?.let {
                return this.mediaLoading.id == it.id
                    && this.mediaLoading.type == other.mediaLoading.type
            }
        }
        return false
    }

    override fun getLayout(): Int {
        return R.layout.item_media_loading
    }

    override fun initializeViewBinding(view: View): ItemMediaLoadingBinding {
        return ItemMediaLoadingBinding.bind(view)
    }

}
