/*
 * Inflates the retry dialog and requires only its login_google text and main container, failing
 * with a NullPointerException that names the first of the two that is missing. The constructor
 * then exposes the sign-in text under a second name. It also looks up the loading view itself
 * without a check, so loading is null when the layout has no view with that id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBindings;
import com.ralvitec.virtualcharacter.app.R;
import androidx.viewbinding.ViewBinding;

/** Views of the Google sign-in retry dialog, whose layout root is a FrameLayout. */
public final class LoginGoogleRetryDialogBinding implements ViewBinding {
  public final FrameLayout rootView;

  public final TextView loginGoogle;

  public final LinearLayout main;

  /** The sign-in button's label, as LoginGoogleRetryCollector relabels it. */
  public final TextView tvLoginGoogle;

  public final View loading;

  public LoginGoogleRetryDialogBinding(FrameLayout rootView, TextView loginGoogle, LinearLayout main) {
    this.rootView = rootView;
    this.loginGoogle = loginGoogle;
    this.main = main;
    // Same TextView as loginGoogle, so text set through either name changes the one label.
    this.tvLoginGoogle = loginGoogle;
    // findViewById on the root also matches the root itself, unlike the child search used in
    // inflate.
    this.loading = rootView.findViewById(R.id.loading);
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static LoginGoogleRetryDialogBinding inflate(LayoutInflater inflater) {
    View rootView = inflater.inflate(R.layout.dialog_login_google_retry, null, false);
    int id;
    missingId: {
      id = R.id.login_google;
      TextView loginGoogle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (loginGoogle == null) {
        break missingId;
      }

      id = R.id.main;
      LinearLayout main = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (main == null) {
        break missingId;
      }

      return new LoginGoogleRetryDialogBinding((FrameLayout) rootView, loginGoogle, main);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
