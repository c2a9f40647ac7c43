package imageview

/** The image was saved to the device's pictures. */
data object DownloadImageSuccess
