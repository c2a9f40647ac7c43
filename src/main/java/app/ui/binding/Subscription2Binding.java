/*
 * Holds one subscription card's views in final fields set once by the constructor, with no lookup
 * or null check. These are the background, icon, title, price, description, auto-renew text and
 * the MaterialCardView.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.card.MaterialCardView;

/** Views of item_subscription_2.xml. */
public final class Subscription2Binding implements ViewBinding {
  private final FrameLayout rootView;

  public final ImageView background;

  public final TextView description;

  public final ImageView icon;

  public final MaterialCardView main;

  public final TextView price;

  public final TextView title;

  public final TextView txtAutoRenew;

  /**
   * Two ImageView and four TextView parameters are mixed in the list, so swapping same-typed
   * arguments still compiles; the order must follow the field list.
   */
  public Subscription2Binding(
      FrameLayout rootView, ImageView background, TextView description, ImageView icon,
      MaterialCardView main, TextView price, TextView title, TextView txtAutoRenew) {
    this.rootView = rootView;
    this.background = background;
    this.description = description;
    this.icon = icon;
    this.main = main;
    this.price = price;
    this.title = title;
    this.txtAutoRenew = txtAutoRenew;
  }

  /**
   * Returns the root typed as FrameLayout, narrowing the plain View that the ViewBinding interface
   * declares.
   */
  @Override
  public FrameLayout getRoot() {
    return rootView;
  }
}
