/*
 * Runs one list adapter in one of two modes, fixed by which constructor is called: a grid of
 * generated character images, or a set of filter tag buttons. The mode picks both the holder that
 * onCreateViewHolder builds and the branch onBindViewHolder runs, so the two must agree. The
 * selection field is shared state between them, read on every bind. It holds a single URL in image
 * mode and a list of ids in tag mode. Items are typed Any and cast per mode, so submitted lists
 * must match the mode.
 */
package app.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.CallbackBase
import app.color.ColorResolver
import app.createcharacter.CreateCharacterSelectionHandler
import app.createcharacter.SwitchCallable
import app.discover.BottomSheetSelectionHandler
import app.discovery.ActionCardViewHolder
import app.transformations.BlurEffectTransformation
import app.transformations.CornerTransformation
import app.ui.ViewHelper
import app.ui.binding.GemsBinding
import app.ui.binding.ItemAiCharacterImageBinding
import app.util.LazyUtils
import com.bumptech.glide.Glide
import com.ralvitec.virtualcharacter.app.R
import com.ralvitec.virtualcharacter.app.domain.entity.api.character.list.genImageCharacter.GenImageUiModel
import com.ralvitec.virtualcharacter.app.domain.entity.api.discover.tag.DataTagResponse
import androidx.viewbinding.ViewBindings
import com.google.android.material.card.MaterialCardView
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.engine.DiskCacheStrategy
import java.io.Serializable
import java.util.ArrayList

/**
 * The element type is Any because image mode binds GenImageUiModel items and tag mode binds
 * DataTagResponse items.
 */
class OptionListAdapter : ListAdapter<Any, RecyclerView.ViewHolder> {
    // 0: generated character images, 1: filter tags
    val mode: Int
    /**
     * Stored as the base type and cast back to the concrete handler type when image holders are
     * built in onCreateViewHolder.
     */
    val primaryCallback: CallbackBase
    val secondaryCallback: CallbackBase
    // Selected image URL in mode 0, list of selected tag ids in mode 1
    var selection: Serializable? = null

    /**
     * Image mode; the selection starts null, so no image is selected until it is set.
     */
    constructor(onImageClick: CreateCharacterSelectionHandler, onGenImageClick: CreateCharacterSelectionHandler) : super(ItemDiffCallback(0)) {
        this.mode = 0
        primaryCallback = onImageClick
        secondaryCallback = onGenImageClick
    }
    /**
     * Tag mode; the selection starts as an empty list, so every tag binds unselected at first.
     */
    constructor(onFilterItemClick: BottomSheetSelectionHandler, onMaxItemsReached: SwitchCallable) : super(ItemDiffCallback(4)) {
        mode = 1
        primaryCallback = onFilterItemClick
        secondaryCallback = onMaxItemsReached
        selection = ArrayList<Any>()
    }
    /**
     * Each bind sets visibility and stroke on the views it touches in both states, so a recycled
     * holder does not keep the previous item's look.
     */
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        when (mode) {
            0 -> {
                val imgViewHolder = viewHolder as ImageGridViewHolder
                val item: GenImageUiModel = getItem(position) as GenImageUiModel
                // A pending image (null URL) can never be selected; otherwise it is a plain
                // equality check, e.g. selection "a" with item URL "a" gives true. In this mode
                // the selection must hold a String or null for the cast to succeed.
                val isSelected = item.imageUrl != null && item.imageUrl == selection as String?
                with(imgViewHolder.binding) {
                    tvGemCost.text = item.gem.toString()

                    if (item.imageUrl != null) {
                        loadingView.visibility = View.GONE
                        cardBgItem.visibility = View.VISIBLE
                        // A ready image loads from its URL, capped at 360x640 with no disk
                        // caching, then center-cropped with rounded corners.
                        Glide.with(root.context).load(item.imageUrl).override(360, 640)
                            .set(DownsampleStrategy.OPTION, DownsampleStrategy.AT_MOST).diskCacheStrategy(DiskCacheStrategy.NONE)
                            .error(R.drawable.img_default_character).placeholder(R.drawable.img_default_character)
                            .transform(MultiTransformation(CenterCrop(), CornerTransformation(12))).into(url)
                        icCheck.visibility = if (isSelected) View.VISIBLE else View.GONE
                        // A zero width hides the stroke, so the color below only needs setting in
                        // the selected case.
                        cardBgItem.strokeWidth = if (isSelected)  LazyUtils.dpToPx(2) else 0
                        if(isSelected) cardBgItem.strokeColor = ColorResolver.resolve(root.context, R.color.primary_2)

                        ViewHelper.setGone(layoutUnlock)
                        // The ready and pending states pass the item and position to
                        // GenImageClickListener in different argument orders, which picks a
                        // different constructor.
                        root.setOnClickListener(GenImageClickListener(
                            imgViewHolder,
                            item,
                            position
                        ))
                    } else {
                        // The unlock overlay shows only for a paid item that is not loading: gem 5
                        // and not loading shows it, gem 0 or loading hides it.
                        if (item.gem > 0 && !item.isLoading) ViewHelper.setVisible(layoutUnlock) else ViewHelper.setGone(layoutUnlock)
                        // INVISIBLE rather than GONE keeps the card's space in the layout while
                        // the loading view is shown.
                        cardBgItem.visibility = View.INVISIBLE
                        icCheck.visibility = View.GONE
                        cardBgItem.strokeWidth = 0
                        loadingView.visibility = View.VISIBLE
                        progressBar.visibility = if (item.isLoading) View.VISIBLE else View.GONE
                        // A pending image shows the original image blurred instead of the
                        // generated one; unlike the ready branch, this request does not turn off
                        // disk caching.
                        Glide.with(root.context).load(item.originalImageUri).override(360, 640)
                            .set(DownsampleStrategy.OPTION, DownsampleStrategy.AT_MOST).error(R.drawable.img_default_character)
                            .placeholder(R.drawable.img_default_character)
                            .transform(
                                MultiTransformation(
                                    CenterCrop(), BlurEffectTransformation(100),
                                    CornerTransformation(12)
                                )).into(urlLoading)
                        root.setOnClickListener(GenImageClickListener(
                            imgViewHolder,
                            position,
                            item
                        ))
                    }
                }
            }
            else -> {
                // Any mode other than 0 is handled as tag mode.
                val itemHolder = viewHolder as ActionCardViewHolder
                val item: DataTagResponse = getItem(position) as DataTagResponse
                // Membership is tested on the tag id, so the list must hold ids of the same type
                // as item.id.
                val isSelected = (selection as ArrayList<*>).contains(item.id)

                // The button's selected state and its text color are set together: selected tags
                // get black text, others white.
                itemHolder.binding.button.also {
                    it.text = item.name
                    it.isSelected = isSelected
                    val context = itemHolder.binding.root.context
                    if(isSelected) it.setTextColor(ColorResolver.resolve(context, R.color.color_000000))
                    else it.setTextColor(ColorResolver.resolve(context, R.color.color_FFFFFF))
                }
            }
        }
    }

    /**
     * viewType is ignored; the mode alone decides which holder is built.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
       when(mode){
           0 ->{
               val viewRoot = LayoutInflater.from(parent.context).inflate(R.layout.item_ai_character_image, parent, false)
               // missingId is advanced before each lookup, so if a lookup returns null it still
               // names that view, e.g. an absent icCheck leaves missingId at R.id.icCheck for the
               // exception below.
               var missingId = R.id.cardBgItem
               val findFirstImgUrl = ViewBindings.findChildViewById(viewRoot, R.id.cardBgItem) as MaterialCardView?
               if(findFirstImgUrl != null) {
                   missingId = R.id.icCheck
                   val findSecondImgUrl = ViewBindings.findChildViewById(viewRoot, R.id.icCheck) as ImageView?
                   if(findSecondImgUrl != null) {
                       missingId = R.id.imgCoin
                       val findThirdImgUrl = ViewBindings.findChildViewById(viewRoot, R.id.imgCoin) as AppCompatImageView?
                       if(findThirdImgUrl != null) {
                           missingId = R.id.layout_unlock
                           val findTitle = ViewBindings.findChildViewById(viewRoot, R.id.layout_unlock) as LinearLayout?
                           if(findTitle != null) {
                               missingId = R.id.loadingView
                               val findMiniImgUrl = ViewBindings.findChildViewById(viewRoot, R.id.loadingView) as MaterialCardView?
                               if(findMiniImgUrl != null) {
                                   missingId = R.id.progressBar
                                   val findNumSelect = ViewBindings.findChildViewById(viewRoot, R.id.progressBar) as CircularProgressIndicator?
                                   if(findNumSelect != null) {
                                       missingId = R.id.tvGemCost
                                       val findGenImgUrl = ViewBindings.findChildViewById(viewRoot, R.id.tvGemCost) as AppCompatTextView?
                                       if(findGenImgUrl != null) {
                                           missingId = R.id.url
                                           val findTitleOptionChildImgUrl = ViewBindings.findChildViewById(viewRoot, R.id.url) as ImageView?
                                           if(findTitleOptionChildImgUrl != null) {
                                               missingId = R.id.urlLoading
                                               val findTitleOptionChildImgUrlLoading = ViewBindings.findChildViewById(viewRoot, R.id.urlLoading) as ImageView?
                                               if(findTitleOptionChildImgUrlLoading != null) {
                                                   // Reached only when all nine child views exist. The
                                                   // casts hold because only the image-mode constructor
                                                   // sets mode 0 and it stores
                                                   // CreateCharacterSelectionHandler callbacks.
                                                   return ImageGridViewHolder(
                                                       ItemAiCharacterImageBinding(
                                                           viewRoot as ConstraintLayout,
                                                           findFirstImgUrl,
                                                           findSecondImgUrl,
                                                           findTitle,
                                                           findMiniImgUrl,
                                                           findNumSelect,
                                                           findGenImgUrl,
                                                           findTitleOptionChildImgUrl,
                                                           findTitleOptionChildImgUrlLoading
                                                       ),
                                                       primaryCallback as CreateCharacterSelectionHandler,
                                                       secondaryCallback as CreateCharacterSelectionHandler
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
               // Any failed lookup falls through to here, reporting the resource name of the first
               // missing view.
               throw NullPointerException("Missing required view with ID: ${viewRoot.resources.getResourceName(missingId)}")
           }
           else ->{
               val contentBinding =
                 GemsBinding.inflate(LayoutInflater.from(parent.context), parent)
               // The adapter passes itself into the tag holder, so the holder can reach this
               // adapter's state and callbacks.
               return ActionCardViewHolder(this, contentBinding)
           }
       }

    }
}
