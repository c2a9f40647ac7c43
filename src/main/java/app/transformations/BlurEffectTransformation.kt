package app.transformations

/** The blur transformation ([th.b_2]) under the name the AI avatar grid uses. */
typealias BlurEffectTransformation = th.b_2
