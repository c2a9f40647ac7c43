/*
 * Pairs a root ConstraintLayout with a single ImageView, both given to the constructor. getRoot
 * returns that root, and no lookup or inflation happens here.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class SimpleImageBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final ImageView image;

  public SimpleImageBinding(ConstraintLayout rootView, ImageView image) {
    this.rootView = rootView;
    this.image = image;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}
