/*
 * Builds one chat list row for a character video. initializeViewBinding checks the inflated
 * item_chat_character_video layout and wraps its views in a CharacterVideoBinding, then bind loads
 * the avatar and the video thumbnail and wires the taps. A tap on the image passes the image view,
 * level and video to onOpenVideoListener, and a tap elsewhere on the row calls onClickListener.
 * isSameAs matches rows by video id, and hasSameContentAs asks for a rebind when the video or
 * level changes.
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
import com.xwray.groupie.Item
import com.xwray.groupie.viewbinding.BindableItem
import databinding.CharacterVideoBinding
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy
import app.model.chat.CharacterVideo
import th.b_2
import util.DimenUtils
import com.bumptech.glide.load.MultiTransformation

data class CharacterVideoBindableItem(private val context: Context, val characterVideo: CharacterVideo,
                                      val level: Int = 1, private val onClickListener: () -> Unit,private val onOpenVideoListener: (ImageView, Int, CharacterVideo) -> Unit) : BindableItem<CharacterVideoBinding>() {
    override fun bind(binding: CharacterVideoBinding, position: Int) {
        // Gives each image a transition name unique to its video, so the view handed to
        // onOpenVideoListener is tied to one video; id 7 gives image_character_chat_7.
        binding.image.transitionName = "image_character_chat_" + characterVideo.id
        // AT_MOST downsampling keeps the decoded avatar within the override box, and black fills
        // the view while it loads or if it fails.
        Glide.with(context)
            .load(characterVideo.avatar).override(DimenUtils.dpToPx(24), DimenUtils.dpToPx(24))
            .set(DownsampleStrategy.OPTION, DownsampleStrategy.AT_MOST).placeholder(R.color.black).error(R.color.black)
            .into(binding.avatarCharacter)
        // Transformed avatar shown as the thumbnail while the video image loads
        val thumbnailRequest = Glide.with(context)
            .load(characterVideo.avatar).override(360,640)
            .set(DownsampleStrategy.OPTION, DownsampleStrategy.AT_MOST)
            .transform(MultiTransformation(CenterCrop(), b_2(300)))
        // Loads the thumbnail capped at 360 by 640. Glide shows thumbnailRequest's avatar until
        // the thumbnail arrives, and the default character drawable covers the wait and any
        // failure.
        Glide.with(context)
            .load(characterVideo.thumbnail).override(360,640)
            .set(DownsampleStrategy.OPTION, DownsampleStrategy.AT_MOST)
            .thumbnail(thumbnailRequest)
            .placeholder(R.drawable.img_default_character).error(R.drawable.img_default_character)
            .into(binding.image)
        // The image consumes its own taps, so a tap on it opens the video and does not also reach
        // the root listener.
        binding.image.setOnClickListener {
            onOpenVideoListener.invoke(binding.image,level,characterVideo)
        }
        binding.root.setOnClickListener {
            onClickListener.invoke()
        }
    }

    /**
     * Each lookup runs only if the one before it succeeded, and missingId moves on before each, so
     * the error names the first absent view; if cv_avatar is missing, the message names cv_avatar.
     * The two cards are checked but not kept, and a root that is not a ConstraintLayout fails the
     * cast.
     */
    override fun initializeViewBinding(view: View): CharacterVideoBinding {
        var missingId = R.id.avatar_character
        val avatarCharacter = ViewBindings.findChildViewById(view, R.id.avatar_character) as ImageView?
        if (avatarCharacter != null) {
            missingId = R.id.cv_avatar
            if (ViewBindings.findChildViewById(view, R.id.cv_avatar) as MaterialCardView? != null) {
                missingId = R.id.cv_image
                if (ViewBindings.findChildViewById(view, R.id.cv_image) as MaterialCardView? != null) {
                    missingId = R.id.image
                    val image = ViewBindings.findChildViewById(view, R.id.image) as ImageView?
                    if (image != null) {
                        return CharacterVideoBinding(view as ConstraintLayout, avatarCharacter, image)
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun getLayout(): Int {
        return R.layout.item_chat_character_video
    }

    override fun isSameAs(other: Item<*>): Boolean {
        return if (other is CharacterVideoBindableItem) {
            characterVideo.id == other.characterVideo.id
        } else {
            false
        }
    }

    /**
     * Leaves the lambdas out, so new listener instances alone never count as a content change.
     */
    override fun hasSameContentAs(other: Item<*>): Boolean {
        return if (other is CharacterVideoBindableItem) characterVideo == other.characterVideo && level == other.level else {
            false
        }
    }

    companion object {
        // The row's click, as the shared click listeners (app.handlers.ClickDispatcher,
        // app.presentation.click.ViewClickRouter) call it.
        fun onItemClick(item: CharacterVideoBindableItem, view: View) = item.onClickListener.invoke()

        /** The video image's tap (app.adapters.ClickDispatcher's last case): the video opens from that image, at this row's level. */
        @JvmStatic
        fun handleVideoClick(item: CharacterVideoBindableItem, binding: CharacterVideoBinding, view: View) =
            item.onOpenVideoListener.invoke(binding.image, item.level, item.characterVideo)
    }
}
