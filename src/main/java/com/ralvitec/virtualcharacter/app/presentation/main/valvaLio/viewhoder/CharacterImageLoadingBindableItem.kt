/*
 * Shows a chat row placeholder in which one avatar URL is drawn twice: as a small avatar and as a
 * large cropped picture. Black or default drawables show while loading or on failure. Groupie
 * builds the binding from the shared loading layout and then calls bind, and a tap on the row runs
 * the supplied callback.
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

// Item loading hiển thị avatar và ảnh placeholder trong lúc chờ ảnh.
data class CharacterImageLoadingBindableItem(
    private val context: Context,
    private val avatarCharacter: String?,
    private val onClickListener: () -> Unit
) : BindableItem<AvatarItemBinding>() {
    override fun bind(binding: AvatarItemBinding, position: Int) {
        // tải avatar
        Glide.with(context).load(avatarCharacter).placeholder(R.color.black).error(R.color.black)
            .override(24.dpToPx, 24.dpToPx).set(DownsampleStrategy.OPTION, DownsampleStrategy.AT_MOST)
            .into(binding.avatarCharacter)
        // tải ảnh lớn từ avatar
        Glide.with(context).load(avatarCharacter).override(360, 640).set(DownsampleStrategy.OPTION, DownsampleStrategy.AT_MOST)
            .transform(CenterCrop(), b_2(300))
            .placeholder(R.drawable.img_default_character)
            .error(R.drawable.img_default_character)
            .into(binding.image)
        // The listener is replaced on every bind, so a recycled row calls this item's callback and
        // not that of the item it showed before.
        binding.root.setOnClickListener {
            onClickListener.invoke()
        }
    }

    override fun getLayout(): Int {
        return R.layout.item_chat_character_image_loading
    }

    override fun initializeViewBinding(view: View): AvatarItemBinding {
        return AvatarItemBinding.bind(view)
    }

    companion object {
        // The row's click, as the shared click listeners (app.handlers.ClickDispatcher,
        // app.presentation.click.ViewClickRouter) call it.
        fun onItemClick(item: CharacterImageLoadingBindableItem, view: View) = item.onClickListener.invoke()
    }
}
