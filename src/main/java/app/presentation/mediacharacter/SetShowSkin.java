/*
 * Popup command carrying a show-skin flag, with value equality so two SetShowSkin commands match
 * when their flags are equal.
 */
package app.presentation.mediacharacter;

public final class SetShowSkin extends PopupCommand {
    public final boolean showSkin;

    public SetShowSkin(boolean showSkin) {
        this.showSkin = showSkin;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SetShowSkin)) {
            return false;
        }
        SetShowSkin setShowSkin = (SetShowSkin) obj;
        return this.showSkin == setShowSkin.showSkin;
    }

    @Override
    public final int hashCode() {
        // The hash follows the single flag, so equal commands hash alike and only two hash values
        // occur.
        return Boolean.hashCode(this.showSkin);
    }

    @Override
    public final String toString() {
        return "SetShowSkin(isShowSkin=" + this.showSkin + ")";
    }
}
