/*
 * Holds the main screen's views in public final fields that are set once at construction. Both
 * inflate methods build the tree from R.layout.activity_main and pass it to bind. bind first
 * checks that all eight required ids are present and throws a NullPointerException naming the
 * first one that is absent. Only then does it build the object, casting the root to
 * ConstraintLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ralvitec.virtualcharacter.app.R;

import androidx.viewbinding.ViewBinding;

/** Views of activity_main.xml: the navigation host, the bottom bar's tabs and the floating sale button. */
public final class MainBinding implements ViewBinding {
  public final ConstraintLayout root;

  public final LinearLayout bnv;

  public final FrameLayout btnSaleHome;

  public final TextView createCharacter;

  public final TextView discover;

  public final FrameLayout frSaleHome;

  public final TextView home;

  public final TextView message;

  public final TextView profile;

  public MainBinding(ConstraintLayout root, LinearLayout bnv, FrameLayout btnSaleHome,
      TextView createCharacter, TextView discover, FrameLayout frSaleHome, TextView home,
      TextView message, TextView profile) {
    this.root = root;
    this.bnv = bnv;
    this.btnSaleHome = btnSaleHome;
    this.createCharacter = createCharacter;
    this.discover = discover;
    this.frSaleHome = frSaleHome;
    this.home = home;
    this.message = message;
    this.profile = profile;
  }

  @Override
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Passes a null parent and no attaching, so nothing is added anywhere and the root's layout
   * attributes produce no layout params.
   */
  public static MainBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static MainBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, then adds the view by hand, so parent only supplies layout
    // params here; parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static MainBinding bind(View rootView) {
    // Ids are checked in this order, so when several are missing the message names the earliest,
    // e.g. bnv before profile.
    int[] ids = {R.id.bnv, R.id.btn_sale_home, R.id.create_character, R.id.discover,
        R.id.fr_sale_home, R.id.home, R.id.message, R.id.profile};
    for (int id : ids) {
      if (rootView.findViewById(id) == null) {
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
      }
    }
    // Each view is fetched a second time after the loop has shown none is null, and findViewById's
    // generic return is assigned to the constructor parameter's type; the root itself is cast,
    // never looked up.
    return new MainBinding((ConstraintLayout) rootView, rootView.findViewById(R.id.bnv),
        rootView.findViewById(R.id.btn_sale_home), rootView.findViewById(R.id.create_character),
        rootView.findViewById(R.id.discover), rootView.findViewById(R.id.fr_sale_home),
        rootView.findViewById(R.id.home), rootView.findViewById(R.id.message),
        rootView.findViewById(R.id.profile));
  }
}
