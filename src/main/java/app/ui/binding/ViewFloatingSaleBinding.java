/*
 * Keeps a ConstraintLayout root and its one ImageView as final fields; getRoot returns the layout,
 * so callers can attach the whole view tree at once.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import views.ViewRootBinding;

public final class ViewFloatingSaleBinding implements ViewRootBinding {
  public final ConstraintLayout root;

  public final ImageView image;

  public ViewFloatingSaleBinding(ConstraintLayout root, ImageView image) {
    this.root = root;
    this.image = image;
  }

  @Override
  public View getRoot() {
    return root;
  }
}
