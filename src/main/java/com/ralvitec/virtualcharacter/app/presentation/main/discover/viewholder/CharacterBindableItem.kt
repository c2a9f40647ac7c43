/*
 * Shows one character search result as a card row in a Groupie list. bind loads the still image
 * with a bundled fallback, adds a second load from videoLink when one exists, fills the name and
 * introduction, and sends a tap anywhere on the card to onChatNowClicked. isSameAs and
 * hasSameContentAs let the adapter's diffing match rows by character id.
 */
package com.ralvitec.virtualcharacter.app.presentation.main.discover.viewholder

import android.content.Context
import android.view.View
import app.ui.binding.CharacterCardBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy
import com.ralvitec.virtualcharacter.app.R
import com.ralvitec.virtualcharacter.app.domain.entity.api.discover.search.DataSearchResponse
import com.xwray.groupie.Item
import com.xwray.groupie.viewbinding.BindableItem
import app.discovery.ImageLoadCallback
import app.ui.ViewHelper

data class CharacterBindableItem(
  private val context: Context,
  val dataSearch: DataSearchResponse,
  private val onChatNowClicked: () -> Unit
) : BindableItem<CharacterCardBinding>() {

  override fun bind(binding: CharacterCardBinding, position: Int) {
    // Bundled avatar for this character, or the default image when none is shipped
    val drawableId = context.resources.getIdentifier(
      "avatar_character_${dataSearch.id}",
      "drawable",
      "com.ralvitec.virtualcharacter.app"
    ).takeIf { it != 0 } ?: R.drawable.img_default_character
    // Decodes for a 540x960 pixel target, and CENTER_OUTSIDE scales the image so it covers that
    // box; the bundled drawable shows while loading and after a failure.
    Glide.with(context).load(dataSearch.imageLink).override(540, 960)
      .downsample(DownsampleStrategy.CENTER_OUTSIDE)
      .placeholder(drawableId).error(drawableId)
      .into(binding.ivCharacterImage)

    if (dataSearch.videoLink.isNullOrEmpty()) {
      ViewHelper.setVisible(binding.ivCharacterImage)
      // Rows are recycled, so clearing cancels any video load left from an earlier binding that
      // could otherwise finish into this hidden view.
      Glide.with(context).clear(binding.ivCharacterVideo)
      ViewHelper.setGone(binding.ivCharacterVideo)
    } else {
      ViewHelper.setVisible(binding.ivCharacterImage)
      ViewHelper.setVisible(binding.ivCharacterVideo)
      Glide.with(context).load(dataSearch.videoLink)
        .override(540, 960)
        .downsample(DownsampleStrategy.CENTER_OUTSIDE)
        .placeholder(R.drawable.img_default_character).error(R.drawable.img_default_character)
        .addListener(ImageLoadCallback(binding, 1))
        .into(binding.ivCharacterVideo)
    }

    binding.characterName.text = dataSearch.name
    binding.characterDescription.text = dataSearch.introduction
    binding.rootLayout.setOnClickListener {
      onChatNowClicked.invoke()
    }
  }

  override fun initializeViewBinding(view: View): CharacterCardBinding =
    CharacterCardBinding.bind(view)

  override fun getLayout(): Int = R.layout.item_discovery

  /**
   * Only id and introduction are compared, so a change in name or links alone counts as unchanged
   * content.
   */
  override fun hasSameContentAs(other: Item<*>): Boolean =
    other is CharacterBindableItem &&
        dataSearch?.id == other.dataSearch?.id &&
        dataSearch?.introduction == other.dataSearch?.introduction

  override fun isSameAs(other: Item<*>): Boolean =
    other is CharacterBindableItem && dataSearch?.id == other.dataSearch?.id

  companion object {
    // The row's click, as the shared click listeners (app.handlers.ClickDispatcher,
    // app.presentation.click.ViewClickRouter) call it.
    fun handleChatNowClick(item: CharacterBindableItem, view: View) = item.onChatNowClicked.invoke()
  }
}
