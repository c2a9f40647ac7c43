/*
 * Shows a loading placeholder for one chat message's image, drawing the character avatar both
 * small and as a large cropped picture until the real item replaces it. idMessage is not read in
 * bind, but as a data class property it takes part in equality. A tap on the row runs the supplied
 * callback.
 */
package com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.viewhoder

import android.content.Context
import android.view.View
import com.bumptech.glide.Glide
import com.ralvitec.virtualcharacter.app.R
import com.xwray.groupie.viewbinding.BindableItem
import app.ui.binding.AvatarItemBinding
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy
import th.b_2
import util.dpToPx

data class CharacterImageTempLoadingBindableItem(
    private val context: Context,
    val idMessage: Long,
    private val avatarCharacter: String?,
    private val onClickListener: () -> Unit
) : BindableItem<AvatarItemBinding>() {
    override fun bind(binding: AvatarItemBinding, position: Int) {
        // tải avatar
        Glide.with(context).load(avatarCharacter).override(24.dpToPx, 24.dpToPx)
            .set(DownsampleStrategy.OPTION, DownsampleStrategy.AT_MOST)
            .placeholder(R.color.black).error(R.color.black).into(binding.avatarCharacter)
        // tải ảnh lớn từ avatar
        Glide.with(context).load(avatarCharacter).override(360, 640).set(DownsampleStrategy.OPTION, DownsampleStrategy.AT_MOST)
            .transform(CenterCrop(), b_2(300))
            .placeholder(R.drawable.img_default_character)
            .error(R.drawable.img_default_character)
            .into(binding.image)
        // Set again on every bind so a recycled view invokes this item's callback.
        binding.root.setOnClickListener {
            onClickListener.invoke()
        }
    }

    /**
     * This layout is shared with CharacterImageLoadingBindableItem, so Groupie gives both the same
     * view type and may reuse a view of one for the other.
     */
    override fun getLayout(): Int {
        return R.layout.item_chat_character_image_loading
    }

    override fun initializeViewBinding(view: View): AvatarItemBinding {
        return AvatarItemBinding.bind(view)
    }

    companion object {
        // The row's click, as the shared click listeners (app.handlers.ClickDispatcher,
        // app.presentation.click.ViewClickRouter) call it.
        fun onItemClick(item: CharacterImageTempLoadingBindableItem, view: View) = item.onClickListener.invoke()
    }
}
