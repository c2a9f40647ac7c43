/*
 * Holds the views of one of several card layouts under a shared shape: a root group, a container,
 * a footer and two text views. The integer variant records which root type was passed in, so
 * getRoot can cast it back.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.card.MaterialCardView;

import views.ViewRootBinding;

public final class MultiTypeCardBinding implements ViewRootBinding {
  // Selects which root layout type this binding wraps
  public final int variant;

  public final ViewGroup root;

  public final View containerView;

  public final View footerView;

  public final TextView titleView;

  public final TextView subtitleView;

  public MultiTypeCardBinding(ConstraintLayout root, View containerView, View footerView,
      TextView titleView, TextView subtitleView, int variant) {
    this.variant = variant;
    this.root = root;
    this.containerView = containerView;
    this.footerView = footerView;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
  }

  /**
   * Card form: variant is always 2, so getRoot takes its default branch and returns the root as a
   * MaterialCardView.
   */
  public MultiTypeCardBinding(MaterialCardView root, LinearLayout containerView, TextView titleView,
      TextView subtitleView, TextView footerView) {
    this.variant = 2;
    this.root = root;
    this.containerView = containerView;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.footerView = footerView;
  }

  @Override
  public View getRoot() {
    // The variant must match the root's real type: 0 or 1 for a ConstraintLayout, any other value
    // for a MaterialCardView, otherwise the cast throws ClassCastException.
    switch (variant) {
      case 0:
        return (ConstraintLayout) root;
      case 1:
        return (ConstraintLayout) root;
      default:
        return (MaterialCardView) root;
    }
  }
}
