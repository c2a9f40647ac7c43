/*
 * Singleton popup command with no data; every DisableFabRewardAd equals every other.
 */
package app.presentation.mediacharacter;

public final class DisableFabRewardAd extends PopupCommand {
    public static final DisableFabRewardAd INSTANCE = new DisableFabRewardAd();

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DisableFabRewardAd)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // A fixed hash fits type-only equality, since all equal instances must share one hash
        // code.
        return 1643064555;
    }

    @Override
    public final String toString() {
        return "DisableFabRewardAd";
    }
}
