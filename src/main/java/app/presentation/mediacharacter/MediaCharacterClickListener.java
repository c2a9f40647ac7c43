/*
 * Click listener for MediaCharacterDialog whose mode, fixed at construction, picks the action.
 * Mode 0 logs a close click and then calls the dialog's e(); mode 1 calls e() without logging; any
 * other mode logs an unlock-all click and sends CharacterAction to the dialog's view model.
 */
package app.presentation.mediacharacter;

import android.view.View;

import com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.dialog.media_character.MediaCharacterDialog;
import com.core.adslib.sdk.ads.tracking.event.Tracking;

public final class MediaCharacterClickListener implements View.OnClickListener {
    public final MediaCharacterDialog dialog;
    public final int mode;

    public MediaCharacterClickListener(MediaCharacterDialog mediaCharacterDialog,
                                       int mode) {
        this.mode = mode;
        this.dialog = mediaCharacterDialog;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                Tracking.logClickButton("close_media_character");
                this.dialog.e();
                break;
            case 1:
                this.dialog.e();
                break;
            default:
                Tracking.logClickButton("unlock_all_media_character");
                this.dialog.getViewModel().onEvent(CharacterAction.INSTANCE);
                break;
        }
    }
}
