/*
 * Binds a chat row for a character image that is unlocked for a gem cost, drawing the avatar small
 * and again as a large cropped picture. Groupie first builds the binding by looking up each child
 * view by ID. It then calls bind, which loads both images, prints the cost and sets a row callback
 * and an unlock callback that is logged through Tracking.
 */
package com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.viewhoder

import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.ralvitec.virtualcharacter.app.R
import com.core.adslib.sdk.ads.tracking.event.Tracking
import androidx.viewbinding.ViewBindings
import com.google.android.material.card.MaterialCardView
import com.xwray.groupie.Item
import com.xwray.groupie.viewbinding.BindableItem
import app.ui.binding.CharacterImageTempBinding
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy
import app.model.chat.CharacterImageTemp
import th.b_2
import util.dpToPx

data class CharacterImageTempBindableItem(
    private val context: Context,
    val characterImage: CharacterImageTemp,
    val unlockCost: Int = 0,
    private val onClickListener: () -> Unit,
    private val onUnlockClickListener: (CharacterImageTemp, Int) -> Unit
) : BindableItem<CharacterImageTempBinding>() {
    override fun bind(binding: CharacterImageTempBinding, position: Int) {
        Glide.with(context).load(characterImage.avatar).override(24.dpToPx, 24.dpToPx)
            .set(DownsampleStrategy.OPTION, DownsampleStrategy.AT_MOST)
            .placeholder(R.color.black).error(R.color.black).into(binding.avatarCharacter)
        Glide.with(context).load(characterImage.avatar).override(360, 640).set(DownsampleStrategy.OPTION, DownsampleStrategy.AT_MOST)
            .transform(CenterCrop(), b_2(300))
            .placeholder(R.drawable.img_default_character)
            .error(R.drawable.img_default_character)
            .into(binding.image)
        // unlockCost defaults to 0, so an item built without a cost shows "0" and passes 0 to the
        // unlock callback.
        binding.gemCost.text = unlockCost.toString()
        binding.root.setOnClickListener {
            onClickListener.invoke()
        }
        // The image consumes its own taps, so they never reach the root listener, and the row
        // callback fires only for taps outside the image.
        binding.image.setOnClickListener {
            Tracking.logClickButton("unlock_media_character")
            onUnlockClickListener.invoke(characterImage, unlockCost)
        }
    }

    override fun getLayout(): Int {
        return R.layout.item_chat_character_image_temp
    }

    override fun initializeViewBinding(view: View): CharacterImageTempBinding {
        // Kiểm tra từng view con; thiếu view nào thì báo lỗi theo ID của view đó.
        var missingId = R.id.avatar_character
        val avatarCharacter = ViewBindings.findChildViewById(view, R.id.avatar_character) as ImageView?
        if (avatarCharacter != null) {
            missingId = R.id.cv_avatar
            // cv_avatar, cv_image and imgCoin are only checked for presence, and the binding keeps
            // just the root, avatar, image and cost views.
            if ((ViewBindings.findChildViewById(view, R.id.cv_avatar) as MaterialCardView?) != null) {
                missingId = R.id.cv_image
                if ((ViewBindings.findChildViewById(view, R.id.cv_image) as MaterialCardView?) != null) {
                    missingId = R.id.image
                    val image = ViewBindings.findChildViewById(view, R.id.image) as ImageView?
                    if (image != null) {
                        missingId = R.id.imgCoin
                        if ((ViewBindings.findChildViewById(view, R.id.imgCoin) as AppCompatImageView?) != null) {
                            missingId = R.id.tvGemCost
                            val gemCost = ViewBindings.findChildViewById(view, R.id.tvGemCost) as AppCompatTextView?
                            if (gemCost != null) {
                                // The root is cast to ConstraintLayout, so a layout with another
                                // root type fails here with a ClassCastException instead of the
                                // message below.
                                return CharacterImageTempBinding(view as ConstraintLayout, avatarCharacter, image, gemCost)
                            }
                        }
                    }
                }
            }
        }
        // For example, a layout lacking only tvGemCost passes every earlier check and leaves
        // missingId at R.id.tvGemCost, so the exception names that resource.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun hasSameContentAs(other: Item<*>): Boolean {
        if (other !is CharacterImageTempBindableItem) return false
        // Any change to the image data or the cost counts as changed content, so the row is
        // rebound in place once isSameAs has matched.
        return characterImage == other.characterImage && unlockCost == other.unlockCost
    }

    override fun isSameAs(other: Item<*>): Boolean {
        if (other !is CharacterImageTempBindableItem) return false
        // Identity includes unlockCost, so a new cost for the same image id makes the diff remove
        // and insert the row instead of rebinding it.
        return characterImage.id == other.characterImage.id && unlockCost == other.unlockCost
    }
}
