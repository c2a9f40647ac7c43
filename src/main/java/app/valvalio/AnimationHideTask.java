/*
 * Stops a Lottie animation and hides the part of the ValvaLioFragment screen that shows it, as
 * work handed off as a Runnable. The constructor fixes which of two layouts is touched. run reads
 * the fragment's binding when it executes, not when the task is built.
 */
package app.valvalio;

import com.airbnb.lottie.LottieAnimationView;
import com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.ValvaLioFragment;

import app.ui.binding.VideoGenerationBinding;

/**
 * Stops a Lottie animation and hides its container. Kind 0 hides the attach container; any other
 * kind hides the points overlay and shows the level again.
 */
public final class AnimationHideTask implements Runnable {
    /**
     * Chooses the branch in run; only 0 is special, so 1, 2 or -1 all take the points-overlay
     * branch.
     */
    public final int $kind;
    public final LottieAnimationView animationView;
    public final ValvaLioFragment fragment;

    public AnimationHideTask(int kind, LottieAnimationView animationView, ValvaLioFragment fragment) {
        this.$kind = kind;
        this.animationView = animationView;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        switch (this.$kind) {
            case 0:
                LottieAnimationView attachAnimation = this.animationView;
                // Cancel comes before hiding, and listeners are removed last, so no listener stays
                // attached to the view once the task ends.
                attachAnimation.cancelAnimation();
                ValvaLioFragment attachFragment = this.fragment;
                ((VideoGenerationBinding) attachFragment.getBinding()).groupAnim.setVisibility(8);
                attachAnimation.removeAllAnimatorListeners();
                break;
            default:
                LottieAnimationView previewAnimation = this.animationView;
                previewAnimation.cancelAnimation();
                // 8 is View.GONE and 0 is View.VISIBLE: the overlay stops taking space and the
                // level is shown in its place.
                ValvaLioFragment previewFragment = this.fragment;
                ((VideoGenerationBinding) previewFragment.getBinding()).animAddPoint.setVisibility(8);
                ((VideoGenerationBinding) previewFragment.getBinding()).level.setVisibility(0);
                previewAnimation.removeAllAnimatorListeners();
                break;
        }
    }
}
