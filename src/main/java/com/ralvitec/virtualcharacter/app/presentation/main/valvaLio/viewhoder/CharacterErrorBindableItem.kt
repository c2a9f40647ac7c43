/*
 * Renders a character's failed chat message as a Groupie row: bind loads the avatar through Glide,
 * shows the message text, shows or hides the retry icon from isShowRetry and wires root, message
 * and refresh taps to the three ClickCallback fields, logging a tracking event for message and
 * refresh gestures. initializeViewBinding builds the binding by hand from the inflated
 * item_chat_character_error layout. isSameAs and hasSameContentAs let the adapter's diffing match
 * rows by message id.
 */
package com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.viewhoder

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.model.chat.CharacterMessage
import com.bumptech.glide.Glide
import com.ralvitec.virtualcharacter.app.R
import com.ralvitec.virtualcharacter.app.domain.entity.api.chat.ChatType
import com.core.adslib.sdk.ads.tracking.event.Tracking
import androidx.viewbinding.ViewBindings
import com.google.android.material.card.MaterialCardView
import com.xwray.groupie.Item
import com.xwray.groupie.viewbinding.BindableItem
import app.ui.binding.ItemChatCharacterErrorBinding
import extensions.setGone
import extensions.setVisible
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy
import listener.ClickCallback
import utils.DimenUtils

data class CharacterErrorBindableItem(
    private val context: Context,
    val characterMessage: CharacterMessage,
    val isShowRetry: Boolean,
    val messageUser: String?,
    val chatType: ChatType?,
    private val onClickListener: ClickCallback,
    private val onCopyClickListener: ClickCallback,
    private val onRefreshClickListener: ClickCallback
) : BindableItem<ItemChatCharacterErrorBinding>() {
    /**
     * Every listener is reassigned on each bind, so a recycled view doesn't keep the callbacks of
     * the item it showed before.
     */
    override fun bind(binding: ItemChatCharacterErrorBinding, position: Int) {
        binding.apply {
            // The avatar is decoded for a 24dp square with AT_MOST downsampling, so the bitmap is
            // no larger than that box needs; black fills the view while loading or if the load
            // fails.
            Glide.with(context).load(characterMessage.avatar)
                .override(DimenUtils.dpToPx(24), DimenUtils.dpToPx(24))
                .set(DownsampleStrategy.OPTION, DownsampleStrategy.AT_MOST)
                .placeholder(R.color.black)
                .error(R.color.black)
                .into(avatar)
            message.text = characterMessage.message
            // Gone rather than invisible, so the retry icon takes no layout space when retry isn't
            // offered.
            if (isShowRetry) refresh.setVisible() else refresh.setGone()

            root.setOnClickListener { onClickListener.invoke() }
            message.setOnClickListener {
                Tracking.logClickButton("click_error_message")
                onClickListener.invoke()
            }
            // Returning true consumes the long press, so the message's click listener doesn't also
            // fire when the finger lifts.
            message.setOnLongClickListener {
                Tracking.logClickButton("copy_error_message")
                onCopyClickListener.invoke()
                true
            }
            refresh.setOnClickListener {
                Tracking.logClickButton("refresh_error_message")
                onRefreshClickListener.invoke()
            }
        }
    }

    override fun getLayout(): Int {
        return R.layout.item_chat_character_error
    }

    /**
     * Looks up each required child in turn and returns the binding once all are found; on the
     * first miss, id names that view, so if message is absent the exception reports R.id.message's
     * resource name. cv_avatar must exist but isn't passed to the binding.
     */
    override fun initializeViewBinding(view: View): ItemChatCharacterErrorBinding {
        // Tracks the id of the last looked-up view for the error message
        var id = R.id.avatar_character
        val avatar = ViewBindings.findChildViewById(view, R.id.avatar_character) as ImageView?
        if (avatar != null) {
            id = R.id.cv_avatar
            if (ViewBindings.findChildViewById(view, R.id.cv_avatar) as MaterialCardView? != null) {
                id = R.id.layout_message
                val layoutMessage = ViewBindings.findChildViewById(view, R.id.layout_message) as FrameLayout?
                if (layoutMessage != null) {
                    id = R.id.message
                    val message = ViewBindings.findChildViewById(view, R.id.message) as TextView?
                    if (message != null) {
                        id = R.id.refresh
                        val refresh = ViewBindings.findChildViewById(view, R.id.refresh) as ImageView?
                        if (refresh != null) {
                            // The root is cast to ConstraintLayout, so the layout's top-level view
                            // must be one.
                            return ItemChatCharacterErrorBinding(
                                view as ConstraintLayout,
                                avatar,
                                layoutMessage,
                                message,
                                refresh
                            )
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * Content matches only for another item of this type with the same message id and retry flag;
     * message text, avatar, messageUser, chatType and callbacks aren't part of this check.
     */
    override fun hasSameContentAs(other: Item<*>): Boolean {
        return (other as? CharacterErrorBindableItem)?.characterMessage
            ?.let { characterMessage.id == it.id && isShowRetry == (other as CharacterErrorBindableItem).isShowRetry }
            ?: false
    }

    /**
     * Identity rests on the message id alone, so a row whose retry flag changes counts as the same
     * item with changed content rather than a removal and insertion.
     */
    override fun isSameAs(other: Item<*>): Boolean {
        return (other as? CharacterErrorBindableItem)?.characterMessage
            ?.let { characterMessage.id == it.id }
            ?: false
    }
}
