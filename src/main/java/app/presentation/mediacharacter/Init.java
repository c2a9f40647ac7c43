/*
 * Popup command carrying a character id, with value equality so two Init commands match when their
 * ids are equal.
 */
package app.presentation.mediacharacter;

import com.google.android.gms.internal.ads.oc0;

public final class Init extends PopupCommand {
    public final int characterId;

    public Init(int characterId) {
        this.characterId = characterId;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Init)) {
            return false;
        }
        Init init = (Init) obj;
        return this.characterId == init.characterId;
    }

    @Override
    public final int hashCode() {
        // Hash and equality both use characterId alone, so equal commands always hash alike.
        return Integer.hashCode(this.characterId);
    }

    @Override
    public final String toString() {
        return oc0.l(this.characterId, "Init(characterId=", ")");
    }
}
