package app.adapters

import androidx.recyclerview.widget.RecyclerView

import app.createcharacter.CreateCharacterSelectionHandler
import app.ui.binding.LayoutBinding

/**
 * Takes separate handlers for taps on images and on generated images.
 */
class ImageGridViewHolder(
        val binding: LayoutBinding,
        val onImageClick: CreateCharacterSelectionHandler,
        val onGenImageClick: CreateCharacterSelectionHandler
) : RecyclerView.ViewHolder(binding.root)
