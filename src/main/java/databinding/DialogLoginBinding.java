/*
 * Wraps the inflated login dialog layout in typed fields so callers reach its views without
 * repeated lookups. The inflate methods turn the layout resource into a view tree and pass it to
 * bind. bind finds each of the thirteen child views by id, in declaration order, and builds the
 * binding from them. If any lookup returns null, bind stops at that view and throws with its
 * resource name, so a binding built by bind never holds a null field. getRoot returns the
 * ConstraintLayout that bind received.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ralvitec.virtualcharacter.app.R;

/** Views of dialog_login.xml. */
public final class DialogLoginBinding implements binding.LayoutBinding {
  private final ConstraintLayout rootView;

  public final FrameLayout confirm18YearsOld;

  public final ImageView iconApp;

  public final FrameLayout loginGoogle;

  public final FrameLayout loginGuest;

  public final TextView tvWelcome;

  public final TextView tvLoginGoogle;

  public final TextView tvLoginGuest;

  public final LinearLayout layoutConfirmAge;

  public final ImageView ivConfirmAge;

  public final TextView tvConfirmAge;

  public final TextView tvPolicy;

  public final ProgressBar loading;

  public final LinearLayout main;

  public DialogLoginBinding(
      ConstraintLayout rootView, FrameLayout confirm18YearsOld, ImageView iconApp,
      FrameLayout loginGoogle, FrameLayout loginGuest, TextView tvWelcome, TextView tvLoginGoogle,
      TextView tvLoginGuest, LinearLayout layoutConfirmAge, ImageView ivConfirmAge,
      TextView tvConfirmAge, TextView tvPolicy, ProgressBar loading, LinearLayout main) {
    this.rootView = rootView;
    this.confirm18YearsOld = confirm18YearsOld;
    this.iconApp = iconApp;
    this.loginGoogle = loginGoogle;
    this.loginGuest = loginGuest;
    this.tvWelcome = tvWelcome;
    this.tvLoginGoogle = tvLoginGoogle;
    this.tvLoginGuest = tvLoginGuest;
    this.layoutConfirmAge = layoutConfirmAge;
    this.ivConfirmAge = ivConfirmAge;
    this.tvConfirmAge = tvConfirmAge;
    this.tvPolicy = tvPolicy;
    this.loading = loading;
    this.main = main;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with a null parent and no attachment. With no parent the inflater has no container to
   * build layout params from, so layout_ attributes on the root element are not applied.
   */
  public static DialogLoginBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogLoginBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The inflater is always told not to attach, so parent still supplies layout params while the
    // returned view stays the layout root rather than the parent. Attaching is left to the
    // explicit addView below.
    View root = inflater.inflate(R.layout.dialog_login, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Looks up each view by id; the first one missing is named in the exception. */
  public static DialogLoginBinding bind(View rootView) {
    // id always holds the id of the lookup last tried, so after a break it names the view that was
    // missing.
    int id;
    // Each failed lookup breaks out of this labeled block; only when all thirteen succeed does the
    // return inside it run. Example: if tvPolicy is absent, the first ten lookups pass, id is set
    // to R.id.tvPolicy, the null check breaks, and the exception below names tvPolicy.
    missingId: {
      id = R.id.confirm18YearsOld;
      FrameLayout confirm18YearsOld = ViewBindings.findChildViewById(rootView, id);
      if (confirm18YearsOld == null) {
        break missingId;
      }

      id = R.id.iconApp;
      ImageView iconApp = ViewBindings.findChildViewById(rootView, id);
      if (iconApp == null) {
        break missingId;
      }

      id = R.id.loginGoogle;
      FrameLayout loginGoogle = ViewBindings.findChildViewById(rootView, id);
      if (loginGoogle == null) {
        break missingId;
      }

      id = R.id.loginGuest;
      FrameLayout loginGuest = ViewBindings.findChildViewById(rootView, id);
      if (loginGuest == null) {
        break missingId;
      }

      id = R.id.tvWelcome;
      TextView tvWelcome = ViewBindings.findChildViewById(rootView, id);
      if (tvWelcome == null) {
        break missingId;
      }

      id = R.id.tvLoginGoogle;
      TextView tvLoginGoogle = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginGoogle == null) {
        break missingId;
      }

      id = R.id.tvLoginGuest;
      TextView tvLoginGuest = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginGuest == null) {
        break missingId;
      }

      id = R.id.layoutConfirmAge;
      LinearLayout layoutConfirmAge = ViewBindings.findChildViewById(rootView, id);
      if (layoutConfirmAge == null) {
        break missingId;
      }

      id = R.id.ivConfirmAge;
      ImageView ivConfirmAge = ViewBindings.findChildViewById(rootView, id);
      if (ivConfirmAge == null) {
        break missingId;
      }

      id = R.id.tvConfirmAge;
      TextView tvConfirmAge = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirmAge == null) {
        break missingId;
      }

      id = R.id.tvPolicy;
      TextView tvPolicy = ViewBindings.findChildViewById(rootView, id);
      if (tvPolicy == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.main;
      LinearLayout main = ViewBindings.findChildViewById(rootView, id);
      if (main == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a ConstraintLayout, even when
      // every child was found.
      return new DialogLoginBinding(
          (ConstraintLayout) rootView, confirm18YearsOld, iconApp, loginGoogle, loginGuest, tvWelcome,
          tvLoginGoogle, tvLoginGuest, layoutConfirmAge, ivConfirmAge, tvConfirmAge, tvPolicy, loading, main);
    }
    // getResourceName turns the numeric id into its package-qualified name for the message. It
    // throws Resources.NotFoundException if the id is unknown to the resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
