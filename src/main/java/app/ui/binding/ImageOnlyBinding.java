/*
 * Pairs a root ConstraintLayout with one ImageView, both passed in by the caller. getRoot hands
 * back that root, and no view lookup or inflation happens here.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class ImageOnlyBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final ImageView image;

  public ImageOnlyBinding(ConstraintLayout rootView, ImageView image) {
    this.rootView = rootView;
    this.image = image;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}
