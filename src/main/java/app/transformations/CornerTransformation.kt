package app.transformations

/** Glide's RoundedCorners ([th.c_2]) under the name the AI avatar grid uses. */
typealias CornerTransformation = th.c_2
