package imageview

/** What the image screen asks of ImageViewVM. */
sealed class ImageViewEvent
