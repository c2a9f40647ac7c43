/*
 * Inflates the first-purchase sale dialog and keeps its main panel, animated image, buy button and
 * close text, all reachable as public fields along with the FrameLayout root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;
import com.ralvitec.virtualcharacter.app.R;
import androidx.viewbinding.ViewBinding;

/** Views of the first-purchase sale dialog (dialog_first_purchase). */
public final class FirstPurchaseBinding implements ViewBinding {
  public final FrameLayout rootView;

  public final ConstraintLayout main;

  public final ImageView imgAnim;

  public final TextView btnBuyNow;

  public final TextView close;

  public FirstPurchaseBinding(FrameLayout rootView, ConstraintLayout main, ImageView imgAnim,
      TextView btnBuyNow, TextView close) {
    this.rootView = rootView;
    this.main = main;
    this.imgAnim = imgAnim;
    this.btnBuyNow = btnBuyNow;
    this.close = close;
  }

  /**
   * getRoot is declared to return View, so callers get a FrameLayout only through a cast or the
   * public rootView field.
   */
  @Override
  public final View getRoot() {
    return rootView;
  }

  /**
   * Inflation and lookup happen together here. The layout is built with no parent, then main,
   * imgAnim, btnBuyNow and close are checked in that order, and the first missing one ends in the
   * throw below with its resource name.
   */
  public static FirstPurchaseBinding inflate(LayoutInflater inflater) {
    View rootView = inflater.inflate(R.layout.dialog_first_purchase, null, false);
    int id;
    missingId: {
      id = R.id.main;
      ConstraintLayout main = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (main == null) {
        break missingId;
      }
      id = R.id.imgAnim;
      ImageView imgAnim = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgAnim == null) {
        break missingId;
      }
      id = R.id.btnBuyNow;
      TextView btnBuyNow = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnBuyNow == null) {
        break missingId;
      }
      id = R.id.close;
      TextView close = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }
      // The root is cast to FrameLayout, so a layout whose root is another type fails here rather
      // than at the caller.
      return new FirstPurchaseBinding((FrameLayout) rootView, main, imgAnim, btnBuyNow, close);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
