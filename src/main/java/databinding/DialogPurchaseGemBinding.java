/*
 * Holds a FrameLayout root plus the close image and three TextViews of one dialog layout. All are
 * passed to the constructor and kept as final fields, and getRoot returns the root that the
 * constructor received.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;

/** Views of dialog_purchase_gem.xml. */
public final class DialogPurchaseGemBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final ImageView close;

  public final TextView gemReward;

  public final TextView gotIt;

  public final TextView title;

  public DialogPurchaseGemBinding(
      FrameLayout rootView, ImageView close, TextView gemReward, TextView gotIt, TextView title) {
    this.rootView = rootView;
    this.close = close;
    this.gemReward = gemReward;
    this.gotIt = gotIt;
    this.title = title;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }
}
