/*
 * Inflates the logout dialog, binds its cancel and ok texts and its inner content, and wraps them
 * with the FrameLayout root. Any absent view turns inflate into a NullPointerException instead of
 * a half-filled binding.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBindings;
import com.ralvitec.virtualcharacter.app.R;

/** Views of the logout dialog, whose layout root is a FrameLayout. */
public final class DialogLogoutBinding implements LayoutBinding {
  /** The dialog's content, inside the root. */
  public final LinearLayout main;

  public final FrameLayout rootView;

  public final TextView cancel;

  public final TextView ok;

  /**
   * The parameter order puts main last, unlike the field order, so callers must follow the
   * parameters.
   */
  public DialogLogoutBinding(FrameLayout rootView, TextView cancel, TextView ok, LinearLayout main) {
    this.main = main;
    this.rootView = rootView;
    this.cancel = cancel;
    this.ok = ok;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static DialogLogoutBinding inflate(LayoutInflater inflater) {
    // The layout is inflated without a parent, so it arrives detached and the caller decides where
    // it goes.
    View rootView = inflater.inflate(R.layout.dialog_logout, null, false);
    // Each lookup first stores its id here, which is what lets a single error path report
    // whichever view was not found.
    int id;
    missingId: {
      id = R.id.cancel;
      TextView cancel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.ok;
      TextView ok = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (ok == null) {
        break missingId;
      }

      id = R.id.main;
      LinearLayout main = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (main == null) {
        break missingId;
      }

      // This is reached only when all three lookups succeeded; the cast requires the layout root
      // to be a FrameLayout.
      return new DialogLogoutBinding((FrameLayout) rootView, cancel, ok, main);
    }
    // The message names the resource, for example the cancel id, rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
