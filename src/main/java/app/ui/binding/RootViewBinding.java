/*
 * Wraps a single root ViewGroup whose concrete type depends on variant, with inflate producing
 * variant 0 from the splash layout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ralvitec.virtualcharacter.app.R;

import androidx.viewbinding.ViewBinding;

public final class RootViewBinding implements ViewBinding, views.ViewRootBinding {
  public final int variant;

  public final ViewGroup root;

  public RootViewBinding(ViewGroup rootView, int variant) {
    this.variant = variant;
    this.root = rootView;
  }

  /** SplashActivity's view: the nav host of activity_splash. */
  public static RootViewBinding inflate(LayoutInflater inflater) {
    // Inflated with no parent, so the caller must attach the returned root.
    return new RootViewBinding((ViewGroup) inflater.inflate(R.layout.activity_splash, null, false), 0);
  }

  @Override
  public View getRoot() {
    // Variants 0 and 1 expect a ConstraintLayout and any other variant a FrameLayout; a mismatched
    // root throws ClassCastException.
    switch (variant) {
      case 0:
      case 1:
        return (ConstraintLayout) root;
      default:
        return (FrameLayout) root;
    }
  }

}
