package imageview

/** Saves the image shown to the device's pictures. */
data object ImageViewEventDownload : ImageViewEvent()
