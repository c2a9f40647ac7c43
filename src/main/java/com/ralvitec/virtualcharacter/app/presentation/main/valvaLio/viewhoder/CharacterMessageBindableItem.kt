/*
 * Groupie list item that shows one character chat message with its avatar, its like/dislike state
 * and, when an ad is given, a native ad below it. `bind` fills every view from the constructor
 * values and routes clicks to private handlers, which log tracking events and call the supplied
 * callbacks. When a height callback is supplied, the item registers itself as a layout listener on
 * the message view, and `unbind` removes it so a recycled view holder stops reporting to this
 * item. `isSameAs` and `hasSameContentAs` let the list diff items by message id, then by text,
 * interaction and ad.
 */
package com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.viewhoder

import android.content.Context
import android.view.View
import app.model.chat.CharacterMessage
import com.bumptech.glide.Glide
import com.ralvitec.virtualcharacter.app.R
import com.ralvitec.virtualcharacter.app.domain.entity.cache.Interaction
import com.core.adslib.sdk.ads.tracking.event.Tracking
import com.google.android.gms.ads.nativead.NativeAd
import com.xwray.groupie.Item
import com.xwray.groupie.viewbinding.BindableItem
import com.xwray.groupie.viewbinding.GroupieViewHolder
import app.ui.binding.NativeAdItemBinding
import dimens.dp
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy
import safeclick.setSafeClickListener
import viewvisibility.gone
import viewvisibility.invisible
import viewvisibility.visible

/**
 * As a data class, its generated equality covers every constructor property, lambdas included.
 * `interaction` is a var, so `bind` and the like/dislike handlers read whatever value it holds at
 * that moment.
 */
data class CharacterMessageBindableItem(
    private val context: Context,
    val characterMessage: CharacterMessage,
    val textSummaryAd: String?,
    val nativeAd: NativeAd?,
    var interaction: Interaction,
    private val onHeightIncreaseListener: (() -> Unit)? = null,
    private val onClickListener: () -> Unit,
    private val onCopyClickListener: () -> Unit,
    private val onLikeClickListener: (interaction: Interaction) -> Unit,
    private val onDislikeClickListener: (interaction: Interaction) -> Unit
) : BindableItem<NativeAdItemBinding>(), View.OnLayoutChangeListener {

    override fun getLayout() = R.layout.item_chat_character_message


    override fun initializeViewBinding(view: View): NativeAdItemBinding {
        return NativeAdItemBinding.bind(view)
    }

    override fun bind(viewBinding: NativeAdItemBinding, position: Int) {
        Glide.with(context)
            .load(characterMessage.avatar)
            .override(24.dp, 24.dp)
            .set(DownsampleStrategy.OPTION, DownsampleStrategy.AT_MOST)
            .placeholder(R.color.black)
            .error(R.color.black)
            .into(viewBinding.avatarCharacter)


        viewBinding.message.text = characterMessage.message
        // Exactly one of the two buttons can show its clicked icon. `Disliked` is matched by type,
        // while `None` and `Liked` are matched as single values.
        when (interaction) {
            Interaction.None -> {
                viewBinding.like.setImageResource(R.drawable.ic_like)
                viewBinding.dislike.setImageResource(R.drawable.ic_dislike)
            }

            Interaction.Liked -> {
                viewBinding.like.setImageResource(R.drawable.ic_like_click)
                viewBinding.dislike.setImageResource(R.drawable.ic_dislike)
            }

            is Interaction.Disliked -> {
                viewBinding.like.setImageResource(R.drawable.ic_like)
                viewBinding.dislike.setImageResource(R.drawable.ic_dislike_click)
            }
        }

        // native
        if (nativeAd == null) {
            // `gone` rather than `invisible`, so a message without an ad keeps no empty space for
            // it.
            viewBinding.nativeAdViewContainer.gone()
        } else {
            viewBinding.nativeAdViewContainer.visible()
            // A null or empty summary hides the summary layout and shows the second sponsored
            // label in its place; otherwise the reverse.
            if (!textSummaryAd.isNullOrEmpty()) {
                viewBinding.layoutSummaryAd.visible()
                viewBinding.summaryAd.text = textSummaryAd
                viewBinding.txtSponsored2.gone()
            } else {
                viewBinding.layoutSummaryAd.gone()
                viewBinding.txtSponsored2.visible()
            }
            // Assign native ad object to the native view.
            viewBinding.nativeAdViewContainer.mediaView = viewBinding.adMedia
            viewBinding.nativeAdViewContainer.headlineView = viewBinding.adHeadline
            viewBinding.nativeAdViewContainer.bodyView = viewBinding.adBody
            viewBinding.nativeAdViewContainer.callToActionView = viewBinding.adCallToAction
            viewBinding.nativeAdViewContainer.iconView = viewBinding.adAppIcon

            // A missing headline, body or call to action is hidden with `invisible`, which keeps
            // its space; missing media or a missing icon uses `gone`.
            if (nativeAd.headline == null) {
                viewBinding.adHeadline.invisible()
            } else {
                viewBinding.adHeadline.visible()
                viewBinding.adHeadline.text = nativeAd.headline
            }

            // Without media content, the media container collapses and the `txtAd2` label shows
            // instead.
            if (nativeAd.mediaContent == null) {
                viewBinding.adMediaContainer.gone()
                viewBinding.txtAd2.visible()
            } else {
                viewBinding.adMediaContainer.visible()
                viewBinding.adMedia.mediaContent = nativeAd.mediaContent
                viewBinding.txtAd2.gone()
            }
            if (nativeAd.body == null) {
                viewBinding.adBody.invisible()
            } else {
                viewBinding.adBody.visible()
                viewBinding.adBody.text = nativeAd.body
            }

            if (nativeAd.callToAction == null) {
                viewBinding.adCallToAction.invisible()
            } else {
                viewBinding.adCallToAction.visible()
                viewBinding.adCallToAction.text = nativeAd.callToAction
            }

            if (nativeAd.icon == null) {
                viewBinding.adAppIcon.gone()
            } else {
                viewBinding.adAppIcon.visible()
                // An icon URI is loaded through Glide; otherwise the drawable carried by the ad is
                // set directly.
                val iconUri = nativeAd.icon?.uri
                if (iconUri != null) {
                    Glide.with(context)
                        .load(iconUri)
                        .into(viewBinding.adAppIcon)
                } else {
                    viewBinding.adAppIcon.setImageDrawable(nativeAd.icon?.drawable)
                }
            }

            viewBinding.nativeAdViewContainer.setNativeAd(nativeAd)
            // Called on every bind that shows an ad, since the ad adds height to the row.
            onHeightIncreaseListener?.invoke()
        }

        // Handlers are set again on each bind, so a recycled view calls this item's callbacks.
        // Both the root and message clicks reach `onClickListener`, but only the message click
        // logs an event.
        viewBinding.rootView.setOnClickListener {
            onContentClick()
        }

        viewBinding.message.setOnClickListener {
            onMessageClick()
        }

        // The handler returns true, consuming the long press so no ordinary click follows it.
        viewBinding.message.setOnLongClickListener {
            onCopyLongClick()
        }

        viewBinding.like.setSafeClickListener {
            onLikeClick()
        }

        viewBinding.dislike.setSafeClickListener {
            onDislikeClick()
        }

        // Removing first keeps a second bind of the same item on the same view from registering
        // twice.
        viewBinding.message.removeOnLayoutChangeListener(this)
        if (onHeightIncreaseListener != null) viewBinding.message.addOnLayoutChangeListener(this)
    }

    override fun unbind(viewHolder: GroupieViewHolder<NativeAdItemBinding>) {
        viewHolder.binding.message.removeOnLayoutChangeListener(this)
        super.unbind(viewHolder)
    }

    override fun onLayoutChange(
        v: View?, left: Int, top: Int, right: Int, bottom: Int,
        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
    ) {

        // Compares heights, not positions. Example: old top 100, bottom 160 gives 60; new top 100,
        // bottom 200 gives 100, so the callback fires. The listener then removes itself, so it
        // fires at most once per bind.
        if (bottom - top > oldBottom - oldTop) { // height increased
            v?.removeOnLayoutChangeListener(this)
            onHeightIncreaseListener?.invoke()
        }
    }

    override fun isSameAs(other: Item<*>): Boolean {
        // Identity depends only on the message id.
        val item = other as? CharacterMessageBindableItem ?: return false
        return this.characterMessage.id == item.characterMessage.id
    }

    /**
     * The avatar and the ad summary text are not compared, so a change in only those does not
     * count as new content. `nativeAd` is compared with `equals`.
     */
    override fun hasSameContentAs(other: Item<*>): Boolean {
        val item = other as? CharacterMessageBindableItem ?: return false
        return (this.characterMessage.id == item.characterMessage.id
                && this.characterMessage.message == item.characterMessage.message
                && interaction == item.interaction
                && nativeAd == item.nativeAd)
    }

    private fun onMessageClick() {
        Tracking.logClickButton("click_message_character")
        onClickListener.invoke()
    }

    private fun onCopyLongClick(): Boolean {
        Tracking.logClickButton("copy_message_character")
        onCopyClickListener.invoke()
        return true
    }

    /**
     * The current `interaction` is passed to the callback; this item never changes it itself.
     */
    private fun onLikeClick() {
        Tracking.logClickButton("like_message_character")
        onLikeClickListener.invoke(interaction)

    }

    /**
     * Unlike the like handler, this one logs no tracking event.
     */
    private fun onDislikeClick() {
        onDislikeClickListener.invoke(interaction)
    }

    private fun onContentClick() {
        onClickListener.invoke()
    }


}
