/*
 * Shows visual styles as image cards with a name and highlights the one whose position equals
 * selectedPosition. onCreateViewHolder inflates item_visual_style, checks its three required
 * children and wraps them in a PremiumCardBinding. onBindViewHolder sets the name, loads the image
 * with Glide, draws a stroke only on the selected card and attaches a click listener that gets
 * this adapter, the holder and the style. The selection lives in the adapter, not in the items, so
 * highlighting follows the index, not a particular style.
 */
package app.adapters

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy
import com.ralvitec.virtualcharacter.app.R
import com.ralvitec.virtualcharacter.app.domain.entity.api.character.list.VisualStyle
import androidx.viewbinding.ViewBindings
import com.google.android.material.card.MaterialCardView

import app.createcharacter.CreateCharacterSelectionHandler
import app.ui.binding.PremiumCardBinding
import app.util.LazyUtils

class VisualStyleAdapter(val onVisualStyleClick: CreateCharacterSelectionHandler) :
    ListAdapter<Any, RecyclerView.ViewHolder>(ItemDiffCallback(3)) {

    /**
     * Index of the highlighted row, 0 by default, so the first style is highlighted until this
     * changes. It is compared against the bound position, so a list that reorders moves the
     * highlight to whichever style lands at that index.
     */
    var selectedPosition = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val container3 = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_visual_style, parent, false)
        // missingId advances before each lookup so the NullPointerException names the first absent
        // child; the root must be a LinearLayout or the cast throws.
        var missingId = R.id.cardImageVisual
        val cardImage = ViewBindings.findChildViewById(container3, R.id.cardImageVisual) as MaterialCardView?
        if (cardImage != null) {
            missingId = R.id.imgVisualStyle
            val imageFilterView =
                ViewBindings.findChildViewById(container3, R.id.imgVisualStyle) as ImageFilterView?
            if (imageFilterView != null) {
                missingId = R.id.txtNameStyle
                val textView =
                    ViewBindings.findChildViewById(container3, R.id.txtNameStyle) as TextView?
                if (textView != null) {
                    val premiumCardBinding = PremiumCardBinding(
                        container3 as LinearLayout,
                        cardImage,
                        imageFilterView,
                        textView
                    )
                    return VisualStyleViewHolder(this, premiumCardBinding)
                }
            }
        }
        throw NullPointerException(
            "Missing required view with ID: "
                .plus(container3.resources.getResourceName(missingId))
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val visualStyleViewHolder = holder as VisualStyleViewHolder
        val visualStyle = getItem(position) as VisualStyle
        val binding = visualStyleViewHolder.binding
        val nameText = binding.textView
        val container = binding.root as LinearLayout
        val materialCardView = binding.card
        nameText.setText(visualStyle.nameVisualStyle)

        val requestManager = Glide.with(visualStyleViewHolder.itemView.context)
        val imageRes = visualStyle.imgVisualStyle
        val requestBuilder = requestManager.`as`(Drawable::class.java)
        // Loads the style image as a Drawable, decoded to at most 60dp by 60dp (converted to
        // pixels with LazyUtils.dpToPx), with the default character drawable while loading and on
        // error.
        requestBuilder.load(imageRes)
            .override(LazyUtils.dpToPx(60), LazyUtils.dpToPx(60))
            .set(DownsampleStrategy.OPTION, DownsampleStrategy.AT_MOST)
            .placeholder(R.drawable.img_default_character)
            .error(R.drawable.img_default_character)
            .into(binding.imageView as ImageFilterView)

        val adapter = visualStyleViewHolder.adapter
        // The selected card gets a 2dp stroke in indicatorColor_process. The other cards get width
        // 0, which hides the stroke without resetting its color.
        if (position == adapter.selectedPosition) {
            materialCardView.setStrokeColor(container.context.getColor(R.color.indicatorColor_process))
            materialCardView.setStrokeWidth(LazyUtils.dpToPx(2))
        } else {
            materialCardView.setStrokeWidth(0)
        }

        // A new listener is attached on each bind, so it always carries the style currently at
        // this position.
        container.setOnClickListener(VisualStyleClickListener(adapter, visualStyleViewHolder, visualStyle, 0))
    }
}
