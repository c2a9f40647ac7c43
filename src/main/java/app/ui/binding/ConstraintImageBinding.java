/*
 * Holds a ConstraintLayout root and the single ImageView inside it, and returns that root from
 * getRoot to meet the ViewRootBinding contract.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import views.ViewRootBinding;

public final class ConstraintImageBinding implements ViewRootBinding {
  public final ConstraintLayout root;

  public final ImageView image;

  public ConstraintImageBinding(ConstraintLayout root, ImageView image) {
    this.root = root;
    this.image = image;
  }

  @Override
  public View getRoot() {
    return root;
  }
}
