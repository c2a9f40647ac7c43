/*
 * Holds a root ConstraintLayout and one TextView, both handed in by the caller. getRoot returns
 * that root, and nothing is inflated or looked up here.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class CaptionBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final TextView captionText;

  public CaptionBinding(ConstraintLayout rootView, TextView captionText) {
    this.rootView = rootView;
    this.captionText = captionText;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}
