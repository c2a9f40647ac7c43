/*
 * Gives typed access to a ConstraintLayout root and its two TextView buttons. inflate builds the
 * view tree and passes it to bind. bind looks up btnAllow and then btnNotNow by id, and throws
 * with the missing view's resource name if either is absent.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ralvitec.virtualcharacter.app.R;

/** Views of dialog_notification_permission.xml. */
public final class DialogNotificationPermissionBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final TextView btnAllow;

  public final TextView btnNotNow;

  public DialogNotificationPermissionBinding(
      ConstraintLayout rootView, TextView btnAllow, TextView btnNotNow) {
    this.rootView = rootView;
    this.btnAllow = btnAllow;
    this.btnNotNow = btnNotNow;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static DialogNotificationPermissionBinding inflate(LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the caller decides where the returned
    // root goes.
    return inflate(inflater, null, false);
  }

  public static DialogNotificationPermissionBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Attachment is never delegated to the inflater, so the returned view is always the layout
    // root. parent must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_notification_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Looks up each view by id; the first one missing is named in the exception. */
  public static DialogNotificationPermissionBinding bind(View rootView) {
    int id;
    // A missing btnAllow breaks out before btnNotNow is looked up, so only the first absent view
    // is reported.
    missingId: {
      id = R.id.btnAllow;
      TextView btnAllow = ViewBindings.findChildViewById(rootView, id);
      if (btnAllow == null) {
        break missingId;
      }

      id = R.id.btnNotNow;
      TextView btnNotNow = ViewBindings.findChildViewById(rootView, id);
      if (btnNotNow == null) {
        break missingId;
      }

      return new DialogNotificationPermissionBinding(
          (ConstraintLayout) rootView, btnAllow, btnNotNow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
