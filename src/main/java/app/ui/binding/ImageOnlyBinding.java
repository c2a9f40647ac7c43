package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import j3.a_2;

/**
 * Root ConstraintLayout plus one image view; both fields are final and stored without checks.
 */
public final class ImageOnlyBinding implements a_2 {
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
