/*
 * Holds a tag item binding and its adapter, and routes button clicks to a ClickDispatcher built
 * with this holder and 9.
 */
package app.discovery

import androidx.recyclerview.widget.RecyclerView
import app.adapters.OptionListAdapter
import app.handlers.ClickDispatcher
import app.ui.binding.ItemTagBinding

class ActionCardViewHolder(
    val listener: OptionListAdapter,
    val binding: ItemTagBinding
) : RecyclerView.ViewHolder(binding.root) {

    init {
        binding.button.setOnClickListener(ClickDispatcher(this,9))
    }
}
