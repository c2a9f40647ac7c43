/*
 * A ChatNavigationEvent that carries a level; equality and hash depend on that level alone.
 */
package app.valvalio;

import com.google.android.gms.internal.ads.oc0;

public final class ShowLevelUpAnimation extends ChatNavigationEvent {
    public final int level;

    public ShowLevelUpAnimation(int level) {
        this.level = level;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ShowLevelUpAnimation)) return false;
        ShowLevelUpAnimation that = (ShowLevelUpAnimation) other;
        return this.level == that.level;
    }

    @Override
    public int hashCode() {
        // Integer.hashCode returns the level itself, so level 5 hashes to 5.
        return Integer.hashCode(this.level);
    }

    @Override
    public String toString() {
        // Built by oc0.l from the level and the two fixed text pieces.
        return oc0.l(this.level, "ShowLevelUpAnimation(level=", ")");
    }
}
