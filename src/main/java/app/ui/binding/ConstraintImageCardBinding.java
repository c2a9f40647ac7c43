/*
 * Stores a ConstraintLayout root and the ImageView it contains; getRoot hands back the root layout
 * rather than the image for the ViewRootBinding contract.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import views.ViewRootBinding;

public final class ConstraintImageCardBinding implements ViewRootBinding {
  public final ConstraintLayout root;

  public final ImageView image;

  public ConstraintImageCardBinding(ConstraintLayout root, ImageView image) {
    this.root = root;
    this.image = image;
  }

  @Override
  public View getRoot() {
    return root;
  }
}
