package imageview

/** The image screen's character name and image address, as ImageCollector 0 shows them. */
class AppComponentImpl(@JvmField val name: String, @JvmField val imageUrl: String)
