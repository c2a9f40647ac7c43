package imageview

/** Opens the image at [imageUrl] of the character [characterId]. */
data class ImageViewEventData(val characterId: Int, val imageUrl: String) : ImageViewEvent()
