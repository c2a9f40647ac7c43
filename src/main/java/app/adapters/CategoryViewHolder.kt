/*
 * Holds a card's view binding and a click callback for one RecyclerView row; the constructor's
 * CreateCharacterCallback is stored under the wider ClickCallback type.
 */
package app.adapters

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import app.createcharacter.CreateCharacterCallback
import app.functions.ClickCallback
import app.ui.binding.CardViewBinding

class CategoryViewHolder(
    itemViewCategory: CardViewBinding,
    onCategoryClick: CreateCharacterCallback
) : RecyclerView.ViewHolder(itemViewCategory.root as CardView) {
    val binding: CardViewBinding = itemViewCategory
    @JvmField
    val onCategoryClick: ClickCallback = onCategoryClick
}
