/*
 * Wraps a ConstraintLayout root and its shimmer child, found by ID in bind, together with a
 * variant number the constructor takes from its caller. getRoot returns the same root whichever
 * variant is stored.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ralvitec.virtualcharacter.app.R;
import com.facebook.shimmer.ShimmerFrameLayout;
import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class ShimmerContainerBinding implements ViewBinding {
  public final int variant;

  public final ConstraintLayout rootView;

  public final ShimmerFrameLayout shimmerContainer;

  public ShimmerContainerBinding(ConstraintLayout rootView,
      ShimmerFrameLayout shimmerContainer, int variant) {
    this.variant = variant;
    this.rootView = rootView;
    this.shimmerContainer = shimmerContainer;
  }

  @Override
  public final View getRoot() {
    switch (variant) {
      case 0:
        return rootView;
      default:
        return rootView;
    }
  }

  /**
   * There is only one lookup, so no labeled block is needed. A missing shimmer_view_container
   * throws at once with its resource name, and a found one yields a binding with variant 1.
   */
  public static ShimmerContainerBinding bind(View rootView) {
    int id;
    id = R.id.shimmer_view_container;
    ShimmerFrameLayout shimmerContainer = (ShimmerFrameLayout) ViewBindings.findChildViewById(rootView, id);
    if (shimmerContainer == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new ShimmerContainerBinding((ConstraintLayout) rootView, shimmerContainer, 1);
  }
}
