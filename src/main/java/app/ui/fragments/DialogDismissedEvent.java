/*
 * A dialog event recording whether to show a notification after dismissal. Two instances are equal
 * and hash alike exactly when their flags match, and toString prints
 * DialogDismissed(isShowNotification=true) or false.
 */
package app.ui.fragments;

public final class DialogDismissedEvent extends DialogEvent {
    public final boolean isShowNotification;

    public DialogDismissedEvent(boolean isShowNotification) {
        this.isShowNotification = isShowNotification;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof DialogDismissedEvent)) {
            return false;
        }
        DialogDismissedEvent dialogDismissedEvent = (DialogDismissedEvent) o;
        return this.isShowNotification == dialogDismissedEvent.isShowNotification;
    }

    @Override
    public int hashCode() {
        return Boolean.hashCode(this.isShowNotification);
    }

    @Override
    public String toString() {
        return "DialogDismissed(isShowNotification=" + this.isShowNotification + ")";
    }
}
