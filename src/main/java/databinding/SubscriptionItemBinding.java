/*
 * Holds the views of one subscription row: a ConstraintLayout root with text fields for title,
 * price, weekly price, gem count and saving, all set once by the constructor.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** Views of item_subscription.xml. */
public final class SubscriptionItemBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final LinearLayout content;

  /**
   * Typed as plain View, so only View's own methods are reachable on it without a cast.
   */
  public final View line;

  public final TextView numGems;

  public final TextView price;

  public final TextView pricePerWeek;

  public final TextView title;

  public final TextView txtSave;

  public SubscriptionItemBinding(
      ConstraintLayout rootView, LinearLayout content, View line, TextView numGems, TextView price,
      TextView pricePerWeek, TextView title, TextView txtSave) {
    this.rootView = rootView;
    this.content = content;
    this.line = line;
    this.numGems = numGems;
    this.price = price;
    this.pricePerWeek = pricePerWeek;
    this.title = title;
    this.txtSave = txtSave;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
