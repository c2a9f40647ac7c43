/*
 * Keeps one grid cell's image binding plus two selection handlers, one for image clicks and one
 * for unlock clicks.
 */
package app.adapters

import androidx.recyclerview.widget.RecyclerView

import app.createcharacter.CreateCharacterSelectionHandler
import app.ui.binding.ItemAiCharacterImageBinding

class ImageGridViewHolder(
        val binding: ItemAiCharacterImageBinding,
        val onImageClick: CreateCharacterSelectionHandler,
        val onUnlockImageClick: CreateCharacterSelectionHandler
) : RecyclerView.ViewHolder(binding.root)
