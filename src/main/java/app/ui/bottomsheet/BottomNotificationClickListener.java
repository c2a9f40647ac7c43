/*
 * A click handler for a bottom notification's views, where the action index fixed at construction
 * decides whether a click only dismisses or first runs the notification's action.
 */
package app.ui.bottomsheet;

import android.view.View;

import com.ralvitec.virtualcharacter.app.presentation.base.BaseBottomNotification;

import kotlin.jvm.functions.Function0;

public final class BottomNotificationClickListener implements View.OnClickListener {

    /**
     * Fixed when the listener is built, so each view that needs a different behaviour gets its own
     * listener.
     */
    public final int clickAction;
    public final BaseBottomNotification notification;

    public BottomNotificationClickListener(BaseBottomNotification notification, int clickAction) {
        this.clickAction = clickAction;
        this.notification = notification;
    }

    @Override
    public void onClick(View v) {
        switch (clickAction) {
            case 0:
                notification.dismiss();
                break;
            // Every action other than 0 runs the host's action, when set, and then dismisses.
            // Action 0 skips the action.
            default:
                // The action is read at click time, so an action set after this listener was
                // created is still run.
                Function0 action = notification.getOnAction();
                if (action != null) {
                    action.invoke();
                }
                notification.dismiss();
                break;
        }
    }
}
