/*
 * Animator listener used by two Lottie animations in ValvaLioFragment and by a
 * CircularProgressDrawable spinner, choosing its behaviour from an int kind. Kinds 0 and 1 come
 * from the Lottie constructor and tidy up the fragment's views when their animation ends or is
 * cancelled. Kind 2 comes from the drawable constructor and drives the spinner on start and
 * repeat.
 */
package app.valvalio

import android.animation.Animator
import app.ui.binding.VideoGenerationBinding
import com.airbnb.lottie.LottieAnimationView
import com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.ValvaLioFragment

class BoxAnimatorListener private constructor(private val kind: Int, private val target: Any, private val view: Any) : Animator.AnimatorListener {
    override fun onAnimationRepeat(animation: Animator) {
        when (kind) {
            0 -> {}
            1 -> {}
            // Progress spinner: finish the cycle, keep the current trims and move on to the next color
            else -> { val drawable = view as androidx.swiperefreshlayout.widget.CircularProgressDrawable; val ring = target as f3.c_2; drawable.a(1F, ring, true); ring.k = ring.e; ring.l = ring.f; ring.m = ring.g; ring.a((ring.j + 1) % ring.i.size); if (!drawable.f) { drawable.e++ } else { drawable.f = false; animation.cancel(); animation.setDuration(1332L); animation.start(); ring.n = false } }
        }
    }
    override fun onAnimationEnd(animation: Animator) {
        when (kind) {
            // Hides groupAnim (8 is View.GONE), removes every listener from the Lottie view, and
            // drops all pending messages and callbacks on the fragment's handler, because a null
            // token matches them all.
            0 -> { val fragment = target as ValvaLioFragment; (fragment.binding as VideoGenerationBinding).groupAnim.setVisibility(8); (view as LottieAnimationView).removeAllAnimatorListeners(); fragment.handler.removeCallbacksAndMessages(null) }
            // Replaces the add-point animation with the level view (0 is View.VISIBLE), then
            // removes every listener from the Lottie view.
            1 -> { val fragment = target as ValvaLioFragment; (fragment.binding as VideoGenerationBinding).animAddPoint.setVisibility(8); (fragment.binding as VideoGenerationBinding).level.setVisibility(0); (view as LottieAnimationView).removeAllAnimatorListeners() }
        }
    }
    override fun onAnimationCancel(animation: Animator) {
        when (kind) {
            // Does the same as the end case, except that it leaves the Lottie listeners attached.
            0 -> { val fragment = target as ValvaLioFragment; (fragment.binding as VideoGenerationBinding).groupAnim.setVisibility(8); fragment.handler.run { removeCallbacksAndMessages(null) } }
            1 -> { val fragment = target as ValvaLioFragment; (fragment.binding as VideoGenerationBinding).animAddPoint.setVisibility(8); (fragment.binding as VideoGenerationBinding).level.setVisibility(0) }
        }
    }
    override fun onAnimationStart(animation: Animator) {
        when (kind) {
            0 -> {}
            1 -> {}
            else -> { val drawable = view as androidx.swiperefreshlayout.widget.CircularProgressDrawable; drawable.e = 0F }
        }
    }
    /**
     * This is the spinner constructor, and it sets kind to 2, so every callback takes the else
     * branch.
     */
    constructor(drawable: androidx.swiperefreshlayout.widget.CircularProgressDrawable, ring: f3.c_2) : this(2, ring, drawable)
    constructor(kind: Int, lottie: LottieAnimationView, fragment: ValvaLioFragment) : this(kind, fragment, lottie)
}
