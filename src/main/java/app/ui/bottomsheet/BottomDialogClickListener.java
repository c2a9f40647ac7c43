package app.ui.bottomsheet;

import android.view.View;

import com.ralvitec.virtualcharacter.app.presentation.base.BaseBottomDialog;

import kotlin.jvm.functions.Function0;

/**
 * Maps a click to a dialog action chosen by clickAction.
 */
public final class BottomDialogClickListener implements View.OnClickListener {

    public final int clickAction;
    public final BaseBottomDialog dialog;

    public BottomDialogClickListener(BaseBottomDialog dialog, int clickAction) {
        this.clickAction = clickAction;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        switch (clickAction) {
            case 0:
                dialog.dismiss();
                break;
            case 1:
                // This action does nothing.
                break;
            case 2:
                dialog.dismiss();
                break;
            // Any action other than 0, 1 or 2 runs the dialog's listener, when set, before dismiss().
            // Actions 0 and 2 call dismiss() without it.
            default:
                Function0 action = dialog.listener;
                if (action != null) {
                    action.invoke();
                }
                dialog.dismiss();
                break;
        }
    }
}
