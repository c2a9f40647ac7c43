/*
 * Drives one bounce offset of the waiting indicator: on each animation frame it stores the Float
 * value in the slot at index and redraws the view.
 */
package app.valvalio

import android.animation.ValueAnimator
import com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.WaitingRepFromAiView

class WaitingAnimationUpdater(
    private val view: WaitingRepFromAiView,
    private val index: Int
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        view.bounceOffsets[index] = animation.animatedValue as Float
        view.invalidate()
    }
}
