/*
 * A sale-off event carrying whether to show a notification on close. Equality, hash code and
 * string form depend only on that flag, so two events with the same flag compare equal.
 */
package app.ui.fragments;

public final class CloseDialogEvent extends SaleOffEvent {
    public final boolean isShowNotification;

    public CloseDialogEvent(boolean isShowNotification) {
        this.isShowNotification = isShowNotification;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CloseDialogEvent)) {
            return false;
        }
        CloseDialogEvent closeDialogEvent = (CloseDialogEvent) obj;
        return this.isShowNotification == closeDialogEvent.isShowNotification;
    }

    @Override
    public int hashCode() {
        return Boolean.hashCode(this.isShowNotification);
    }

    @Override
    public String toString() {
        return "CloseDialog(isShowNotification=" + this.isShowNotification + ")";
    }
}
