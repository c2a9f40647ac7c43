/*
 * Wraps a single FrameLayout with no child views and returns it as the binding root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import views.ViewRootBinding;

public final class FrameBinding implements ViewRootBinding {
  public final FrameLayout root;

  public FrameBinding(FrameLayout root) {
    this.root = root;
  }

  @Override
  public View getRoot() {
    return root;
  }
}
