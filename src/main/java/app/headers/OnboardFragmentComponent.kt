package app.headers

import g4.Source

/** A value that an animation is made from (Lottie's AnimatableValue): its animation, whether it stays still, its keyframes. */
interface OnboardFragmentComponent {
    val source: Source

    val isSingleEmpty: Boolean

    fun toList(): List<*>
}
