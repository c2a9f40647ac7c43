/*
 * Holds a tag row's binding and, once at creation, routes clicks on its button through a
 * ClickDispatcher that carries this holder and the given LambdaDispatcher.
 */
package app.adapters

import androidx.appcompat.widget.AppCompatButton
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.card.MaterialCardView

import app.presentation.callbacks.LambdaDispatcher
import app.ui.binding.GemsBinding

class TagViewHolder(
    val binding: GemsBinding,
    onItemClicked: LambdaDispatcher
) : RecyclerView.ViewHolder(binding.root as MaterialCardView) {
    init {
        (binding.numGems as AppCompatButton).setOnClickListener(ClickDispatcher(1, this, onItemClicked))
    }
}
