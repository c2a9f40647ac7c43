/*
 * Keeps a FrameLayout root and three TextViews (description, gotIt, title) from one dialog layout
 * as final fields set by the constructor, with getRoot returning the stored root.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;

/** Views of dialog_purchase_pending.xml. */
public final class DialogPurchasePendingBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final TextView description;

  public final TextView gotIt;

  public final TextView title;

  /**
   * No argument is checked, so any value is stored as given.
   */
  public DialogPurchasePendingBinding(
      FrameLayout rootView, TextView description, TextView gotIt, TextView title) {
    this.rootView = rootView;
    this.description = description;
    this.gotIt = gotIt;
    this.title = title;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }
}
