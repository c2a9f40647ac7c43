/*
 * Binds one chat character image row in a Groupie list. It fills the views that
 * initializeViewBinding finds, loads the avatar and the main picture with Glide, and switches
 * between an unlocked picture and a locked one that shows a cost badge. Taps go through the
 * companion handlers, which read the flags and lambdas stored in the item and pass the work back
 * to the owner. isUnlocked decides both how the picture is drawn and which callback an image tap
 * fires. Groupie's diffing uses isSameAs, which matches on image id, and hasSameContentAs, which
 * compares display fields, to decide whether a row is kept or rebound.
 */
package com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.viewhoder

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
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
import app.ui.binding.ItemChatCharacterImageBinding
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy
import app.helpers.LanguageManager
import app.model.chat.CharacterImage
import th.b_2
import utils.dp
import com.bumptech.glide.load.MultiTransformation
import views.setGone
import views.setVisible

/**
 * Holds the display state and the callbacks for one row. Because equals and hashCode are written
 * out below, they replace the data class versions. Lambdas compare by reference, so two items
 * built with fresh lambda instances are not equal even when all their data matches.
 */
data class CharacterImageBindableItem(
    private val context: Context,
    val characterImage: CharacterImage,
    val unlockCost: Int = 0,
    val isUnlocked: Boolean = true,
    val level: Int = 1,
    val showImageToVideo: Boolean = false,
    private val isShowUnlockAll: Boolean,
    private val onClickListener: () -> Unit,
    private val onUnlockAllClickListener: () -> Unit,
    private val onOpenImageListener: (view: ImageView, data: CharacterImage) -> Unit,
    private val onUnlockImageListener: (data: CharacterImage, price: Int) -> Unit,
    private val onGoToUnlockVideoListener: (view: ImageView, data: CharacterImage, level: Int) -> Unit,
) : BindableItem<ItemChatCharacterImageBinding>() {

    /**
     * Runs each time the row is shown, including on a recycled view. Every view state is therefore
     * set in both branches; a view left unset would keep whatever the previous item put there.
     */
    override fun bind(binding: ItemChatCharacterImageBinding, position: Int) {
        val viewTransition = binding.image
        val layoutUnlock = binding.layoutUnlock
        val unlockAllPhotos = binding.unlockAllPhotos
        val imageToVideo = binding.imageToVideo
        // Gives each row its own shared-element name, for example id 7 gives
        // image_character_chat_7, so the image view passed to the open and video callbacks can
        // take part in a transition.
        viewTransition.transitionName = "image_character_chat_${characterImage.id}"
        // The label is read through the context returned by LanguageManager.attachLocale, not
        // through the item's own context, so the text comes from whatever locale that helper
        // applies.
        val contextWrapper = LanguageManager.attachLocale(context)
        binding.txtUnlockAllPhotos.text = contextWrapper.getString(R.string.txt_unlock_all_photos)
        // The cost text is set even for unlocked rows, where its layout is hidden below.
        binding.tvGemCost.text = unlockCost.toString()
        // The small avatar is requested at 24 by 24 through the dp helper, and AT_MOST keeps the
        // decoded bitmap no larger than that. Black fills the view while loading and when loading
        // fails.
        Glide.with(context)
            .load(characterImage.avatar)
            .override(24.dp(), 24.dp())
            .downsample(DownsampleStrategy.AT_MOST)
            .placeholder(R.color.black)
            .error(R.color.black)
            .into(binding.avatarCharacter)
        // The decode is capped at 36 by 36 through the dp helper, the same way as the avatar.
        // asDrawable keeps the result as a Drawable rather than a Bitmap.
        Glide.with(context)
            .asDrawable()
            .load(R.drawable.animation_image_to_video)
            .override(36.dp(), 36.dp())
            .downsample(DownsampleStrategy.AT_MOST)
            .into(binding.icImageToVideo)
        if (isShowUnlockAll) {
            unlockAllPhotos.setVisible()
        } else {
            unlockAllPhotos.setGone()
        }
        // Blurred avatar shown as thumbnail while the full image loads
        val swap = Glide.with(context)
            .load(characterImage.avatar)
            .override(360, 640)
            .downsample(DownsampleStrategy.AT_MOST)
            .transform(MultiTransformation(CenterCrop(), b_2(300)))
        // Unlocked rows hide the cost layout, and the image-to-video button shows only when
        // showImageToVideo is set. The main picture gets no extra transform here, so only the
        // thumbnail goes through center crop and b_2(300).
        if (isUnlocked) {
            layoutUnlock.setGone()
            if (showImageToVideo) {
                imageToVideo.setVisible()
            } else {
                imageToVideo.setGone()
            }
            Glide.with(context)
                .load(characterImage.link)
                .override(360, 640)
                .downsample(DownsampleStrategy.AT_MOST)
                .thumbnail(swap)
                .placeholder(R.drawable.img_default_character)
                .error(R.drawable.img_default_character)
                .into(viewTransition)
        } else {
            // Locked rows show the cost layout and always hide the video button. Their main
            // picture goes through center crop and b_2(65), while the thumbnail keeps b_2(300).
            layoutUnlock.setVisible()
            imageToVideo.setGone()
            Glide.with(context)
                .load(characterImage.link)
                .override(360, 640)
                .downsample(DownsampleStrategy.AT_MOST)
                .thumbnail(swap)
                .transform(MultiTransformation(CenterCrop(), b_2(65)))
                .placeholder(R.drawable.img_default_character)
                .error(R.drawable.img_default_character)
                .into(viewTransition)
        }
        // Listeners are replaced on every bind and receive this item. A recycled view therefore
        // always calls the callbacks of the item it currently shows.
        viewTransition.setOnClickListener {
            handleImageClick(this, binding, it)
        }
        binding.root.setOnClickListener {
            handleItemClick(this, it)
        }
        unlockAllPhotos.setOnClickListener {
            handleUnlockAllClick(this, it)
        }
        imageToVideo.setOnClickListener {
            handleImageToVideoClick(this, binding, it)
        }
    }

    override fun getLayout(): Int = R.layout.item_chat_character_image

    /**
     * Checks the required children one by one and records each id in missingId before looking it
     * up. cv_avatar, cv_image and imgCoin must exist but are not kept in the binding. The root
     * must be a ConstraintLayout, or the cast throws ClassCastException.
     */
    override fun initializeViewBinding(view: View): ItemChatCharacterImageBinding {
        // Looks up every required child view; the first one missing is reported by its id
        var missingId = R.id.avatar_character
        val avatarCharacter = ViewBindings.findChildViewById(view, R.id.avatar_character) as ImageView?
        if (avatarCharacter != null) {
            missingId = R.id.cv_avatar
            if ((ViewBindings.findChildViewById(view, R.id.cv_avatar) as MaterialCardView?) != null) {
                missingId = R.id.cv_image
                if ((ViewBindings.findChildViewById(view, R.id.cv_image) as MaterialCardView?) != null) {
                    missingId = R.id.ic_image_to_video
                    val icImageToVideo = ViewBindings.findChildViewById(view, R.id.ic_image_to_video) as ImageView?
                    if (icImageToVideo != null) {
                        missingId = R.id.image
                        val image = ViewBindings.findChildViewById(view, R.id.image) as ImageView?
                        if (image != null) {
                            missingId = R.id.image_to_video
                            val imageToVideo = ViewBindings.findChildViewById(view, R.id.image_to_video) as MaterialCardView?
                            if (imageToVideo != null) {
                                missingId = R.id.imgCoin
                                if ((ViewBindings.findChildViewById(view, R.id.imgCoin) as AppCompatImageView?) != null) {
                                    missingId = R.id.layout_unlock
                                    val layoutUnlock = ViewBindings.findChildViewById(view, R.id.layout_unlock) as LinearLayout?
                                    if (layoutUnlock != null) {
                                        missingId = R.id.tvGemCost
                                        val tvGemCost = ViewBindings.findChildViewById(view, R.id.tvGemCost) as AppCompatTextView?
                                        if (tvGemCost != null) {
                                            missingId = R.id.txt_unlock_all_photos
                                            val txtUnlockAllPhotos =
                                                ViewBindings.findChildViewById(view, R.id.txt_unlock_all_photos) as TextView?
                                            if (txtUnlockAllPhotos != null) {
                                                missingId = R.id.unlock_all_photos
                                                val unlockAllPhotos =
                                                    ViewBindings.findChildViewById(view, R.id.unlock_all_photos) as LinearLayout?
                                                if (unlockAllPhotos != null) {
                                                    return ItemChatCharacterImageBinding(
                                                        view as ConstraintLayout,
                                                        avatarCharacter,
                                                        icImageToVideo,
                                                        image,
                                                        imageToVideo,
                                                        layoutUnlock,
                                                        tvGemCost,
                                                        txtUnlockAllPhotos,
                                                        unlockAllPhotos
                                                    )
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. missingId then holds that view's id; for
        // example, a layout without tvGemCost reports the resource name of tvGemCost.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * Compares every constructor value, the same set that hashCode folds, so equal items also hash
     * alike.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CharacterImageBindableItem) return false
        if (context != other.context) return false
        if (characterImage != other.characterImage) return false
        if (unlockCost != other.unlockCost) return false
        if (isUnlocked != other.isUnlocked) return false
        if (level != other.level) return false
        if (showImageToVideo != other.showImageToVideo) return false
        if (isShowUnlockAll != other.isShowUnlockAll) return false
        if (onClickListener != other.onClickListener) return false
        if (onUnlockAllClickListener != other.onUnlockAllClickListener) return false
        if (onOpenImageListener != other.onOpenImageListener) return false
        if (onUnlockImageListener != other.onUnlockImageListener) return false
        if (onGoToUnlockVideoListener != other.onGoToUnlockVideoListener) return false
        return true
    }

    override fun hashCode(): Int {
        // Uses the usual multiply-by-31 fold over each field in declaration order. Ints are added
        // directly and the other values through hashCode.
        var result = context.hashCode()
        result = 31 * result + characterImage.hashCode()
        result = 31 * result + unlockCost
        result = 31 * result + isUnlocked.hashCode()
        result = 31 * result + level
        result = 31 * result + showImageToVideo.hashCode()
        result = 31 * result + isShowUnlockAll.hashCode()
        result = 31 * result + onClickListener.hashCode()
        result = 31 * result + onUnlockAllClickListener.hashCode()
        result = 31 * result + onOpenImageListener.hashCode()
        result = 31 * result + onUnlockImageListener.hashCode()
        result = 31 * result + onGoToUnlockVideoListener.hashCode()
        return result
    }

    /**
     * Groupie treats two items as the same row when their image ids match. A change of cost, lock
     * state or level keeps the row, and hasSameContentAs then decides whether it is rebound.
     */
    override fun isSameAs(other: Item<*>): Boolean {
        val otherItem = other as? CharacterImageBindableItem ?: return false
        return characterImage.id == otherItem.characterImage.id
    }

    override fun hasSameContentAs(other: Item<*>): Boolean {
        val otherItem = other as? CharacterImageBindableItem ?: return false

        // Only these fields decide whether a rebind is needed; context and the
        // listeners are not compared, so a change to them alone does not rebind this item.
        return characterImage == otherItem.characterImage &&
                unlockCost == otherItem.unlockCost &&
                isUnlocked == otherItem.isUnlocked &&
                level == otherItem.level &&
                showImageToVideo == otherItem.showImageToVideo &&
                isShowUnlockAll == otherItem.isShowUnlockAll

    }

    companion object {

        /**
         * Passes the label unlock_all_photos to Tracking before calling the owner's unlock-all
         * callback. The view argument is not read.
         */
        @JvmStatic
        private fun handleUnlockAllClick(item: CharacterImageBindableItem, view: View) {
            Tracking.logClickButton("unlock_all_photos")
            item.onUnlockAllClickListener()
        }

        /**
         * A tap anywhere on the row root outside the child views with their own listeners ends up
         * here and simply calls onClickListener.
         */
        @JvmStatic
        private fun handleItemClick(item: CharacterImageBindableItem, view: View) {
            item.onClickListener()
        }

        @JvmStatic
        private fun handleImageClick(
            item: CharacterImageBindableItem,
            binding: ItemChatCharacterImageBinding,
            view: View
        ) {
            // Uses binding.image rather than the clicked view, so the open callback always gets
            // the picture view for the shared transition. For example, a locked item with
            // unlockCost 50 calls onUnlockImageListener(characterImage, 50), while an unlocked one
            // calls onOpenImageListener(image, characterImage).
            val imageView = binding.image
            if (item.isUnlocked) {
                item.onOpenImageListener(imageView, item.characterImage)
            } else {
                item.onUnlockImageListener(item.characterImage, item.unlockCost)
            }
        }

        @JvmStatic
        private fun handleImageToVideoClick(
            item: CharacterImageBindableItem,
            binding: ItemChatCharacterImageBinding,
            view: View
        ) {
            // The lock state is not checked here, although bind only shows this button on unlocked
            // rows with showImageToVideo set. It passes the picture view, the image data and level
            // to the owner.
            Tracking.logClickButton("image_to_video")
            item.onGoToUnlockVideoListener(binding.image, item.characterImage, item.level)
        }
    }
}
