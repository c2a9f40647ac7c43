/*
 * Wraps a ConstraintLayout root and the one ImageView in it as final fields, with getRoot
 * returning the layout as the binding's top-level view.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import views.ViewRootBinding;

public final class ConstraintImageItemBinding implements ViewRootBinding {
  public final ConstraintLayout root;

  public final ImageView image;

  public ConstraintImageItemBinding(ConstraintLayout root, ImageView image) {
    this.root = root;
    this.image = image;
  }

  @Override
  public View getRoot() {
    return root;
  }
}
