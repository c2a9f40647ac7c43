/*
 * Inflates the error dialog layout and wraps its FrameLayout root and five named children in one
 * holder. inflate builds the view tree without a parent, resolves each child ID in turn and fails
 * on the first one that is absent, reporting that ID's resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvitec.virtualcharacter.app.R;
import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class ErrorGenVideoDialogBinding implements binding.LayoutBinding {
  public final FrameLayout rootView;

  public final TextView cancel;

  public final TextView description;

  public final LinearLayout main;

  public final TextView title;

  public final TextView tryAgain;

  public ErrorGenVideoDialogBinding(FrameLayout rootView, TextView cancel,
      TextView description, LinearLayout main, TextView title,
      TextView tryAgain) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.description = description;
    this.main = main;
    this.title = title;
    this.tryAgain = tryAgain;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static ErrorGenVideoDialogBinding inflate(LayoutInflater inflater) {
    // With a null parent and attachToRoot false, the XML root's layout_ attributes are not turned
    // into LayoutParams, and the returned tree is attached nowhere. The caller decides where it
    // goes, for example as a dialog's content view.
    View rootView = inflater.inflate(R.layout.dialog_error_gen_video, null, false);
    int id;
    missingId: {
      id = R.id.cancel;
      TextView cancel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.main;
      LinearLayout main = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (main == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.try_again;
      TextView tryAgain = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tryAgain == null) {
        break missingId;
      }

      // Requires the layout's outermost element to be a FrameLayout. Otherwise ClassCastException
      // is thrown here, after all lookups have passed.
      return new ErrorGenVideoDialogBinding((FrameLayout) rootView, cancel, description, main,
          title, tryAgain);
    }
    // After a break, id still holds the failing ID, e.g. R.id.try_again when only the last lookup
    // failed, and the message carries its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
