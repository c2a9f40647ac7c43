package app.transformations

/** Glide's RoundedCorners ([com.bumptech.glide.load.resource.bitmap.RoundedCorners]) under the name the AI avatar grid uses. */
typealias CornerTransformation = com.bumptech.glide.load.resource.bitmap.RoundedCorners
