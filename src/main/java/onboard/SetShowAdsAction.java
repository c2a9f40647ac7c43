/*
 * Immutable onboarding action carrying whether ads should be shown; CallbackDispatcher posts one
 * to the view model on each page selection. Two instances are equal exactly when their flags
 * match, and hashCode agrees with that.
 */
package onboard;

public final class SetShowAdsAction implements OnboardAction {
    public final boolean showAds;

    public SetShowAdsAction(boolean showAds) {
        this.showAds = showAds;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SetShowAdsAction)) {
            return false;
        }
        return this.showAds == ((SetShowAdsAction) obj).showAds;
    }

    public final int hashCode() {
        return Boolean.hashCode(this.showAds);
    }

    public final String toString() {
        return "SetShowAds(showAds=" + this.showAds + ")";
    }
}
