/*
 * A view state for a finished purchase that carries the gem reward; equals and hashCode use only
 * gemReward, so two successes with the same reward are equal.
 */
package app.ui.bottomsheet;

import com.google.android.gms.internal.ads.oc0;

public final class PurchaseSuccess extends ViewState {

    public final int gemReward;

    public PurchaseSuccess(int gemReward) {
        this.gemReward = gemReward;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof PurchaseSuccess)) return false;
        PurchaseSuccess other = (PurchaseSuccess) obj;
        return gemReward == other.gemReward;
    }

    @Override
    public int hashCode() {
        return Integer.hashCode(gemReward);
    }

    @Override
    public String toString() {
        return oc0.l(gemReward, "PurchaseSuccess(gemReward=", ")");
    }
}
