/*
 * Renders one character chat message as a Groupie row. `bind` loads the avatar with Glide, fills
 * in the message text, picks the like and dislike icons from the current interaction, and wires
 * the click, long-click, like and dislike callbacks to the lambdas passed in. The `interaction`
 * field is mutable and is read both when the icons are drawn and when a thumb is tapped. Diffing
 * treats rows with the same message id as one item and rebinds that row when its text or
 * interaction changes.
 */
package com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.viewhoder

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import com.bumptech.glide.Glide
import com.ralvitec.virtualcharacter.app.R
import com.ralvitec.virtualcharacter.app.domain.entity.cache.Interaction
import com.core.adslib.sdk.ads.tracking.event.Tracking
import com.xwray.groupie.Item
import com.xwray.groupie.viewbinding.BindableItem
import app.ui.binding.NativeAdItemBinding
import extensions.setSafeClickListener
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy
import app.model.chat.CharacterMessage
import utils.DimenUtils

/**
 * As a data class, equals and hashCode cover every constructor property, including the context and
 * the callback lambdas; Groupie's diff uses `isSameAs` and `hasSameContentAs` below instead.
 */
@SuppressLint("CheckResult", "ResourceType")
data class CharacterSystemBindableItem(
    private val context: Context,
    val characterMessage: CharacterMessage,
    var interaction: Interaction,
    private val onClickListener: () -> Unit,
    private val onCopyClickListener: () -> Unit,
    private val onLikeClickListener: (Interaction) -> Unit,
    private val onDislikeClickListener: (Interaction) -> Unit
) : BindableItem<NativeAdItemBinding>() {

    override fun bind(binding: NativeAdItemBinding, position: Int) {
        with(binding) {
            // The avatar is requested at 24 by 24 dp, and AT_MOST downsampling keeps the decoded
            // bitmap no larger than that; black shows while it loads and if it fails.
            Glide.with(context)
                .load(characterMessage.avatar)
                .override(DimenUtils.dpToPx(24), DimenUtils.dpToPx(24))
                .set(DownsampleStrategy.OPTION, DownsampleStrategy.AT_MOST)
                .placeholder(R.color.black)
                .error(R.color.black)
                .into(avatarCharacter)

            message.text = characterMessage.message

            // Every branch sets both icons, so a recycled view never keeps the previous row's
            // clicked thumb.
            when (interaction) {
                Interaction.None -> {
                    like.setImageResource(R.drawable.ic_like)
                    dislike.setImageResource(R.drawable.ic_dislike)
                }
                Interaction.Liked -> {
                    like.setImageResource(R.drawable.ic_like_click)
                    dislike.setImageResource(R.drawable.ic_dislike)

                }
                is Interaction.Disliked -> {
                    like.setImageResource(R.drawable.ic_like)
                    dislike.setImageResource(R.drawable.ic_dislike_click)
                }
            }

            rootView.setOnClickListener {
                onClickListener.invoke()
            }

            // A tap on the text logs a tracking event, then runs the same callback as a tap
            // anywhere else on the row.
            message.setOnClickListener {
                Tracking.logClickButton("click_message_character")
                onClickListener.invoke()
            }

            message.setOnLongClickListener {
                Tracking.logClickButton("copy_message_character")
                onCopyClickListener()
                // Returning true consumes the long press, so no ordinary click follows the copy.
                true
            }

            like.setSafeClickListener {
                Tracking.logClickButton("like_message_character")
                // This passes the interaction held at tap time, not a new one; the callback
                // decides what to switch to.
                onLikeClickListener(interaction)
            }

            dislike.setSafeClickListener {
                onDislikeClickListener(interaction)
            }
        }
    }

    override fun getLayout() = R.layout.item_chat_character_message

    override fun initializeViewBinding(view: View) = NativeAdItemBinding.bind(view)

    /**
     * True only for another row of this type with the same message id, text and interaction; a
     * change in any of these makes Groupie rebind the row.
     */
    override fun hasSameContentAs(other: Item<*>): Boolean {
        return if (other !is CharacterSystemBindableItem || other.characterMessage == null)
            false
        else characterMessage.id == other.characterMessage.id &&
                characterMessage.message == other.characterMessage.message &&
                this.interaction == other.interaction
    }

    /**
     * Identity is the message id alone, so changed text or a new interaction updates the existing
     * row in place instead of replacing it.
     */
    override fun isSameAs(other: Item<*>): Boolean {
        return if (other !is CharacterSystemBindableItem || other.characterMessage == null)
            false
        else characterMessage.id == other.characterMessage.id
    }
}
