package imageview

/** The image screen's title and the address of the image it shows. */
data class ImageState(val title: String, val imageUrl: String)
