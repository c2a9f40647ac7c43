package imageview

/** A message for the image screen to toast (ImageCollector 1 shows its result). */
class ImageData(@JvmField val result: String)
