/*
 * DialogCallback holding a fixed reference to the MediaCharacterDialog it was created for, set
 * once in the constructor.
 */
package app.presentation.mediacharacter;

import com.ralvitec.virtualcharacter.app.callback.DialogCallback;
import com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.dialog.media_character.MediaCharacterDialog;

public final class MediaCharacterDialogRef implements DialogCallback {
    public final MediaCharacterDialog dialog;

    public MediaCharacterDialogRef(MediaCharacterDialog mediaCharacterDialog) {
        this.dialog = mediaCharacterDialog;
    }
}
