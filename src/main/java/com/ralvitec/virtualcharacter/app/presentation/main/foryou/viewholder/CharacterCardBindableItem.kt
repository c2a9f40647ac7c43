/*
 * Binds one character from the popular-characters response into a swipeable card view. It routes
 * the card's own hooks and button taps to the lambdas given at construction. During bind it
 * prefers a bundled localized introduction and shows up to three persona tags. It loads the image
 * link, and the video link when there is one, through Glide, with a per-character bundled drawable
 * as the fallback. Groupie diffing compares only the character id for both identity and content,
 * so a changed item with the same id is not reported as changed.
 */
package com.ralvitec.virtualcharacter.app.presentation.main.foryou.viewholder

import android.graphics.drawable.Drawable
import android.view.View
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.ralvitec.virtualcharacter.app.R
import com.ralvitec.virtualcharacter.app.domain.entity.api.character.PersonaTag
import com.ralvitec.virtualcharacter.app.domain.entity.api.popular.DataPopularResponse
import com.xwray.groupie.Item
import com.xwray.groupie.viewbinding.BindableItem
import app.ui.binding.SwipeViewBinding
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy
import app.helpers.LanguageManager
import app.ui.ViewHelper

/**
 * None of the four lambdas receives the character, so each caller has to capture which card it
 * belongs to.
 */
data class CharacterCardBindableItem(
    val dataPopularList: DataPopularResponse,
    private val onChatNowClicked: () -> Unit,
    private val onSkipCharacterClicked: () -> Unit,
    private val onLikeCharacterClicked: () -> Unit,
    private val onClickTagListener: (tag: PersonaTag?) -> Unit
) : BindableItem<SwipeViewBinding>() {

    override fun bind(binding: SwipeViewBinding, position: Int) {
        with(binding) {
            // A tap anywhere on the card starts a chat, just like the chat-now button.
            swipeView.setOnClickListener {
                onChatNowClicked.invoke()
            }
            swipeView.apply {
                // The swipe view passes the character to these hooks, as the button listeners
                // below show. Each lambda drops that argument and calls the constructor callback
                // with no argument.
                chatNowFun = {
                    onChatNowClicked.invoke()
                }

                skipCharacter = {
                    onSkipCharacterClicked.invoke()
                }

                likeCharacter = {
                    onLikeCharacterClicked.invoke()
                }

                // The swipe view's listener receives the tag and the full tag list. Only the tag
                // is forwarded.
                onClickTagListener = { tag, _ ->
                    this@CharacterCardBindableItem.onClickTagListener.invoke(tag)
                }
                // Prefer a localized introduction bundled as a string resource, if one exists
                val languageCode = LanguageManager.currentLanguage.value.languageCode
                var introduction = dataPopularList.introduction
                // getIdentifier returns 0 when no such resource exists. For example, id 42 with
                // language "en" looks up the string intro_character_42_en.
                val introductionId = this.context.resources.getIdentifier(
                    "intro_character_${dataPopularList.id}_$languageCode", "string",
                    "com.ralvitec.virtualcharacter.app"
                )
                if (introductionId != 0) {
                    val translated = this.context.getString(introductionId)
                    // An empty bundled translation falls back to the introduction from the API.
                    if (translated.isNotEmpty()) {
                        introduction = translated
                    }
                }
                this.binding.introlCharacter.text = introduction
                this.binding.nameAndAgeCharacter.text = dataPopularList.name
                this.binding.actionChatNow.setOnClickListener {
                    chatNowFun?.invoke(dataPopularList)
                }
                this.binding.actionClose.setOnClickListener {
                    skipCharacter?.invoke(dataPopularList)
                }
                this.binding.actionFavorite.setOnClickListener {
                    likeCharacter?.invoke(dataPopularList)
                }

                // Lists shorter than three are shown whole. An empty list clears the tag row.
                this.personaTagAdapter.submitList(dataPopularList.personaTags.take(3))

                val resourceId = this.context.resources.getIdentifier(
                    "avatar_character_${dataPopularList.id}", "drawable", "com.ralvitec.virtualcharacter.app"
                )
                // When no avatar_character_<id> drawable is bundled, the generic default image is
                // used for both the placeholder and the error state.
                val defaultImage =
                    if (resourceId != 0) resourceId else R.drawable.img_default_character
                // Decoding is capped at 720x1280, and AT_MOST downsamples without upscaling, which
                // bounds the bitmap memory each card uses.
                Glide.with(this.context)
                    .load(dataPopularList.imageLink)
                    .override(720, 1280)
                    .downsample(DownsampleStrategy.AT_MOST)
                    .error(defaultImage)
                    .placeholder(defaultImage)
                    .into(this.binding.imageItemCharacter)
                // Without a video link, only the image view shows. With one, both views stay
                // visible and the video link is loaded into its own view.
                if (dataPopularList.videoLink.isNullOrEmpty()) {
                    ViewHelper.setVisible(this.binding.imageItemCharacter)
                    ViewHelper.setGone(this.binding.videoItemCharacter)
                } else {
                    ViewHelper.setVisible(this.binding.imageItemCharacter)
                    ViewHelper.setVisible(this.binding.videoItemCharacter)
                    Glide.with(this.context)
                        .load(dataPopularList.videoLink)
                        .override(720, 1280)
                        .downsample(DownsampleStrategy.AT_MOST)
                        .error(R.drawable.img_default_character)
                        .placeholder(R.drawable.img_default_character)
                        .listener(object : RequestListener<Drawable> {
                            override fun onLoadFailed(
                                e: GlideException?, model: Any?, target: Target<Drawable>,
                                isFirstResource: Boolean
                            ): Boolean {
                                // Returning false lets Glide show the error drawable for a
                                // first-resource failure. Returning true marks the failure as
                                // handled, so Glide leaves the target as it is.
                                if (isFirstResource) {
                                    return false
                                }
                                return true
                            }

                            override fun onResourceReady(
                                resource: Drawable, model: Any, target: Target<Drawable>?,
                                dataSource: DataSource, isFirstResource: Boolean
                            ): Boolean {
                                // Returning false lets Glide put the loaded drawable into the
                                // target as usual.
                                return false
                            }
                        })
                        .into(this.binding.videoItemCharacter)
                }
                // The adapter's item is cast to PersonaTag and sent with the full tag list to the
                // swipe view's listener, set above, which forwards only the tag.
                this.personaTagAdapter.onSuggestClick = { item ->
                    onClickTagListener?.invoke(item as PersonaTag, dataPopularList.personaTags)
                }
            }
        }
    }

    override fun initializeViewBinding(view: View): SwipeViewBinding = SwipeViewBinding.bind(view)

    override fun getLayout(): Int = R.layout.item_character_card_swipe

    override fun isSameAs(other: Item<*>): Boolean =
        (other as? CharacterCardBindableItem)?.dataPopularList?.id == this.dataPopularList.id

    override fun hasSameContentAs(other: Item<*>): Boolean =
        (other as? CharacterCardBindableItem)?.dataPopularList?.id == this.dataPopularList.id

    /**
     * The view argument is unused, so this has the same result as tapping the card.
     */
    companion object {
        // The row's click, as the shared click listeners (app.handlers.ClickDispatcher,
        // app.presentation.click.ViewClickRouter) call it.
        fun onItemClick(item: CharacterCardBindableItem, view: View) = item.onChatNowClicked.invoke()
    }
}
