/*
 * Shows categories in a list and tracks one selected category by id, drawing its card in different
 * colors from the rest. setSelectedCategory changes the stored id and rebinds only the old and new
 * rows. onBindViewHolder compares each item's cateId with the stored id to pick the colors. Clicks
 * reach onCategoryClick through each CategoryViewHolder.
 */
package app.discovery

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.ListAdapter
import app.adapters.ItemDiffCallback
import app.ui.binding.CardViewBinding
import com.ralvitec.virtualcharacter.app.R
import com.ralvitec.virtualcharacter.app.domain.entity.api.discover.category.CategoryResponse
import androidx.viewbinding.ViewBindings
import androidx.core.content.ContextCompat

class CategoryAdapter(
    val onCategoryClick: (Int) -> Unit
) : ListAdapter<CategoryResponse, CategoryViewHolder>(ItemDiffCallback(5)) {

    /**
     * Null until a category is chosen, so no row draws as selected.
     */
    var selectedCategoryId: Int? = null

    fun setSelectedCategory(cateId: Int) {
        // Selecting the current id again does nothing and triggers no rebind.
        if (selectedCategoryId == cateId) return

        // The old row is found before the id changes, and either index is -1 when that id is not
        // in currentList. For example, moving from the category at position 0 to the one at
        // position 4 rebinds positions 0 and 4.
        val oldSelected = currentList.indexOfFirst { it.cateId == selectedCategoryId }
        selectedCategoryId = cateId
        val newSelected = currentList.indexOfFirst { it.cateId == cateId }

        if (oldSelected != -1) notifyItemChanged(oldSelected)
        if (newSelected != -1) notifyItemChanged(newSelected)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_tag_category, parent, false)
        // A layout lacking the category view throws NullPointerException naming the missing id.
        val label = ViewBindings.findChildViewById(view, R.id.category) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.category))
        val card = view as CardView
        val binding = CardViewBinding(card, label, card, 1)
        return CategoryViewHolder(binding, onCategoryClick)
    }

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        val item = getItem(position)
        val isSelected = item.cateId == selectedCategoryId

        holder.binding.run {
            // Set main text
            label.text = item.cateName

            val context = root.context

            // Selected cards use black text on a white card, and all others use the other two
            // color resources.
            if (isSelected) {
                label.setTextColor(ContextCompat.getColor(context, R.color.black))
                (root as CardView).setCardBackgroundColor(ContextCompat.getColor(context, R.color.white))
            } else {
                label.setTextColor(ContextCompat.getColor(context, R.color.color_FFFFFF99))
                (root as CardView).setCardBackgroundColor(ContextCompat.getColor(context, R.color.color_27FFFFFF))
            }
        }
    }

}
