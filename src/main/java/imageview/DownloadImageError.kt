package imageview

/** The image could not be saved. */
data object DownloadImageError
