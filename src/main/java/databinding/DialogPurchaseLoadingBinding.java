/*
 * Wraps a single FrameLayout with no named children. The constructor stores it and getRoot returns
 * it unchanged, so the binding carries only the root view.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;
import androidx.viewbinding.ViewBinding;

/** Views of dialog_purchase_loading.xml. */
public final class DialogPurchaseLoadingBinding implements ViewBinding {
  private final FrameLayout rootView;

  public DialogPurchaseLoadingBinding(FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }
}
