package com.ralvitec.virtualcharacter.app.domain.entity.api.character.list.genImageCharacter

import android.net.Uri

/** One slot of the create form's AI avatar grid: its price, the reference photo and the image once made. */
data class GenImageUiModel(
    val id: String,
    val originalImageUri: Uri?,
    val isLoading: Boolean,
    val gem: Int,
    val imageUrl: String? = null,
) {
    /** The slot's unlock price, as the grid's unlock tap reads it. */
    val gemUnlock: Int get() = gem
}
