/*
 * Immutable onboarding action naming the step to move to and whether to animate; equality compares
 * both fields.
 */
package onboard;

public final class SetStepAction implements OnboardAction {
    public final int step;
    public final boolean animation;

    public SetStepAction(int step, boolean animation) {
        this.step = step;
        this.animation = animation;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof SetStepAction) {
                SetStepAction setStepAction = (SetStepAction) obj;
                if (this.step != setStepAction.step || this.animation != setStepAction.animation) {
                    return false;
                }
                return true;
            }
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Combines the fields as 31 × step hash + animation hash; e.g. step 2 without animation
        // gives 62 + 1237 = 1299.
        return Boolean.hashCode(this.animation) + (Integer.hashCode(this.step) * 31);
    }

    public final String toString() {
        return "SetStep(step=" + this.step + ", animation=" + this.animation + ")";
    }
}
