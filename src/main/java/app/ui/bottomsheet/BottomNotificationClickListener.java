package app.ui.bottomsheet;

import android.view.View;

import com.ralvitec.virtualcharacter.app.presentation.base.BaseBottomNotification;

import app.main.handlers.MainLazyProvider;

/**
 * Maps a click to a notification action chosen by clickAction.
 */
public final class BottomNotificationClickListener implements View.OnClickListener {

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
                notification.g(false, false);
                break;
            // Every action other than 0 runs the tracker, when present, and then calls g(false,
            // false). Action 0 skips the tracker.
            default:
                MainLazyProvider tracker = notification.tracker;
                if (tracker != null) {
                    tracker.invoke();
                }
                notification.g(false, false);
                break;
        }
    }
}
