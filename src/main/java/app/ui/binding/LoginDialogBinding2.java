/*
 * Inflates the sign-in dialog layout and checks that each of its nine required views is present
 * before building the holder. Lookups run in a fixed order and stop at the first missing view,
 * whose resource name goes into a NullPointerException. When all are found, the root is cast to
 * FrameLayout and every view is passed to the constructor, which only stores them.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.viewbinding.ViewBindings;
import com.ralvitec.virtualcharacter.app.R;
import androidx.viewbinding.ViewBinding;

/** Views of the daily task's Google sign-in dialog (dialog_login_google), whose root is a FrameLayout. */
public final class LoginDialogBinding2 implements ViewBinding {
  public final FrameLayout rootView;

  public final LinearLayout main;

  public final TextView tvWelcome;

  public final FrameLayout layoutLoginGoogle;

  public final TextView tvLoginGoogle;

  public final ProgressBar loading;

  public final LinearLayout layoutConfirmAge;

  public final ImageView ivConfirmAge;

  public final TextView tvConfirmAge;

  public final TextView tvPolicy;

  public LoginDialogBinding2(FrameLayout rootView, LinearLayout main, TextView tvWelcome,
      FrameLayout layoutLoginGoogle, TextView tvLoginGoogle, ProgressBar loading,
      LinearLayout layoutConfirmAge, ImageView ivConfirmAge, TextView tvConfirmAge,
      TextView tvPolicy) {
    this.rootView = rootView;
    this.main = main;
    this.tvWelcome = tvWelcome;
    this.layoutLoginGoogle = layoutLoginGoogle;
    this.tvLoginGoogle = tvLoginGoogle;
    this.loading = loading;
    this.layoutConfirmAge = layoutConfirmAge;
    this.ivConfirmAge = ivConfirmAge;
    this.tvConfirmAge = tvConfirmAge;
    this.tvPolicy = tvPolicy;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  /**
   * Uses no parent and attachToRoot false, so the caller must attach the returned root itself, for
   * example as a dialog's content view.
   */
  public static LoginDialogBinding2 inflate(LayoutInflater inflater) {
    View rootView = inflater.inflate(R.layout.dialog_login_google, null, false);
    // id is set before each lookup so that after a break it still names the view that was not
    // found.
    int id;
    missingId: {
      id = R.id.main;
      LinearLayout main = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (main == null) {
        break missingId;
      }
      id = R.id.tv_welcome;
      TextView tvWelcome = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvWelcome == null) {
        break missingId;
      }
      id = R.id.layout_login_google;
      FrameLayout layoutLoginGoogle = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutLoginGoogle == null) {
        break missingId;
      }
      id = R.id.tv_login_google;
      TextView tvLoginGoogle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLoginGoogle == null) {
        break missingId;
      }
      // The spinner is required like every other view here, so a layout without a view of this id
      // fails inflation.
      id = R.id.loading;
      ProgressBar loading = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }
      id = R.id.layout_confirm_age;
      LinearLayout layoutConfirmAge = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutConfirmAge == null) {
        break missingId;
      }
      id = R.id.iv_confirm_age;
      ImageView ivConfirmAge = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivConfirmAge == null) {
        break missingId;
      }
      id = R.id.tv_confirm_age;
      TextView tvConfirmAge = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvConfirmAge == null) {
        break missingId;
      }
      id = R.id.tv_policy;
      TextView tvPolicy = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPolicy == null) {
        break missingId;
      }

      // Reached only when no lookup failed; the cast throws ClassCastException if the layout's
      // root is not a FrameLayout.
      return new LoginDialogBinding2((FrameLayout) rootView, main, tvWelcome, layoutLoginGoogle,
          tvLoginGoogle, loading, layoutConfirmAge, ivConfirmAge, tvConfirmAge, tvPolicy);
    }
    // Runs only after a break: for a missing tv_policy, for example, id still holds R.id.tv_policy
    // and the message ends in its resource name, id/tv_policy.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
