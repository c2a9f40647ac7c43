/*
 * Shows a chat row that holds only the character's avatar, loaded with Glide at up to 24 dp
 * square, and passes a tap on that row to the given listener. The view binding is built by hand:
 * the layout must contain both the avatar image and its card container, or inflation fails. The
 * companion function lets outside click handlers run the same listener for a given item.
 */
package com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.viewhoder

import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.ralvitec.virtualcharacter.app.R
import androidx.viewbinding.ViewBindings
import com.google.android.material.card.MaterialCardView
import com.xwray.groupie.viewbinding.BindableItem
import app.ui.binding.SimpleImageBinding
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy
import utils.DimenUtils

data class CharacterTextLoadingBindableItem(
    private val context: Context,
    private val avatarCharacter: String?,
    private val onClickListener: () -> Unit
) : BindableItem<SimpleImageBinding>() {

    override fun bind(binding: SimpleImageBinding, position: Int) {
        with(binding) {
            Glide.with(context)
                .load(avatarCharacter)
                .override(DimenUtils.dpToPx(24), DimenUtils.dpToPx(24))
                .set(DownsampleStrategy.OPTION, DownsampleStrategy.AT_MOST)
                .placeholder(R.color.black)
                .error(R.color.black)
                .into(image)

            rootView.setOnClickListener {
                onClickListener.invoke()
            }
        }
    }

    // Looks up the required child views and fails with the missing view's resource name
    override fun initializeViewBinding(view: View): SimpleImageBinding {
        // `missingId` always holds the view currently being checked, so the exception names
        // `avatar_character` if the image is absent, or `cv_avatar` if only the card is missing.
        var missingId = R.id.avatar_character
        val avatar = ViewBindings.findChildViewById(view, R.id.avatar_character) as ImageView?
        if (avatar != null) {
            missingId = R.id.cv_avatar
            // The card is only checked for presence; it is not kept in the binding.
            if (ViewBindings.findChildViewById(view, R.id.cv_avatar) as MaterialCardView? != null) {
                // The cast requires the layout's root to be a ConstraintLayout; any other root
                // throws ClassCastException here.
                return SimpleImageBinding(view as ConstraintLayout, avatar)
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun getLayout() = R.layout.item_chat_character_text_loading

    companion object {
        // The row's click, as the shared click listeners (app.handlers.ClickDispatcher,
        // app.presentation.click.ViewClickRouter) call it.
        fun onItemClick(item: CharacterTextLoadingBindableItem, view: View) = item.onClickListener.invoke()
    }
}
