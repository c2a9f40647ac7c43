/*
 * Popup command carrying a tab index, with value equality so two ChangeTab commands match when
 * their indexes are equal.
 */
package app.presentation.mediacharacter;

import com.google.android.gms.internal.ads.oc0;

public final class ChangeTab extends PopupCommand {
    public final int tabIndex;

    public ChangeTab(int tabIndex) {
        this.tabIndex = tabIndex;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ChangeTab)) {
            return false;
        }
        ChangeTab changeTab = (ChangeTab) obj;
        return this.tabIndex == changeTab.tabIndex;
    }

    @Override
    public final int hashCode() {
        // Hash and equality both use tabIndex alone, so equal commands always hash alike.
        return Integer.hashCode(this.tabIndex);
    }

    @Override
    public final String toString() {
        return oc0.l(this.tabIndex, "ChangeTab(indexTab=", ")");
    }
}
