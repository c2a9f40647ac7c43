/*
 * Wraps one scenario item's binding and, when built, sends root clicks to a ClickDispatcher with
 * 7, this holder and the adapter.
 */
package ui.scenario

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import app.adapters.ClickDispatcher
import app.adapters.MixedListAdapter
import app.ui.binding.ItemScenarioBinding

class ScenarioViewHolder(
    adapter: MixedListAdapter,
    val context: Context,
    val binding: ItemScenarioBinding
) : RecyclerView.ViewHolder(binding.root) {
    init {
        binding.root.setOnClickListener(ClickDispatcher(7, this, adapter))
    }

}
