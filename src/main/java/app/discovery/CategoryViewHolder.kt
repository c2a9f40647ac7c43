/*
 * Keeps a category card binding and click callback, and sends container taps to a ClickDispatcher
 * given this holder and 10.
 */
package app.discovery

import androidx.recyclerview.widget.RecyclerView
import app.handlers.ClickDispatcher
import app.ui.binding.CardViewBinding

class CategoryViewHolder(
    val binding: CardViewBinding,
    val onCategoryClick: (Int) -> Unit
) : RecyclerView.ViewHolder(binding.root) {
    init {
        binding.container.setOnClickListener(ClickDispatcher(this,10))
    }
}
