/*
 * Binds a dialog layout whose FrameLayout root holds a buy button, a close image, a price text and
 * an inner ConstraintLayout. The two inflate methods build the tree from the layout resource and
 * hand it to bind. bind looks up the four children by id in a fixed order and stops at the first
 * one missing, throwing with that view's resource name.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ralvitec.virtualcharacter.app.R;

/** Views of dialog_remove_ads.xml. */
public final class DialogRemoveAdsBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final TextView btnBuyNow;

  public final ImageView close;

  public final ConstraintLayout main;

  public final TextView txtPrice;

  public DialogRemoveAdsBinding(
      FrameLayout rootView, TextView btnBuyNow, ImageView close, ConstraintLayout main,
      TextView txtPrice) {
    this.rootView = rootView;
    this.btnBuyNow = btnBuyNow;
    this.close = close;
    this.main = main;
    this.txtPrice = txtPrice;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static DialogRemoveAdsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogRemoveAdsBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so the returned view is the layout root.
    // When attachToParent is true, the explicit addView attaches it, and parent must not be null.
    View root = inflater.inflate(R.layout.dialog_remove_ads, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Looks up each view by id; the first one missing is named in the exception. */
  public static DialogRemoveAdsBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.btnBuyNow;
      TextView btnBuyNow = ViewBindings.findChildViewById(rootView, id);
      if (btnBuyNow == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      // main is a ConstraintLayout inside the FrameLayout root, distinct from the root that
      // getRoot returns.
      id = R.id.main;
      ConstraintLayout main = ViewBindings.findChildViewById(rootView, id);
      if (main == null) {
        break missingId;
      }

      id = R.id.txtPrice;
      TextView txtPrice = ViewBindings.findChildViewById(rootView, id);
      if (txtPrice == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so a layout with any other root type throws
      // ClassCastException here.
      return new DialogRemoveAdsBinding((FrameLayout) rootView, btnBuyNow, close, main, txtPrice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
