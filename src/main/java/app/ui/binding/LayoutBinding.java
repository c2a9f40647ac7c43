/*
 * Binding shared by two layouts with the same shape: a ConstraintLayout root, a LinearLayout and
 * seven other children kept as plain View fields. Each constructor fixes variant, 0 for the
 * button-based layout and 1 for the card-based one. Callers use variant to know which concrete
 * types the View fields hold before casting them.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import androidx.viewbinding.ViewBinding;

public final class LayoutBinding implements ViewBinding {
  public final int variant;

  public final ConstraintLayout root;

  /**
   * In variant 0 this field and the next two are AppCompatButtons; in variant 1 firstView and
   * thirdView are MaterialCardViews and secondView is an ImageView.
   */
  public final View firstView;

  public final View secondView;

  public final View thirdView;

  public final LinearLayout linearLayout;

  public final View progressView;

  /**
   * iconView is a TextView in variant 0 but an ImageView in variant 1, while titleView is an
   * AppCompatImageView or an AppCompatTextView; progressView is a CircularProgressIndicator only
   * in variant 1.
   */
  public final View iconView;

  public final View titleView;

  public final View badgeView;

  public LayoutBinding(ConstraintLayout rootView, AppCompatButton firstView,
      AppCompatButton secondView, AppCompatButton thirdView,
      LinearLayout linearLayout, AppCompatImageView progressView,
      TextView iconView, AppCompatImageView titleView,
      TextView badgeView) {
    this.variant = 0;
    this.root = rootView;
    this.firstView = firstView;
    this.secondView = secondView;
    this.thirdView = thirdView;
    this.linearLayout = linearLayout;
    this.progressView = progressView;
    this.iconView = iconView;
    this.titleView = titleView;
    this.badgeView = badgeView;
  }

  public LayoutBinding(ConstraintLayout rootView, MaterialCardView firstView,
      ImageView secondView, LinearLayout linearLayout,
      MaterialCardView thirdView, CircularProgressIndicator progressView,
      AppCompatTextView titleView, ImageView iconView,
      ImageView badgeView) {
    this.variant = 1;
    this.root = rootView;
    this.firstView = firstView;
    this.secondView = secondView;
    this.linearLayout = linearLayout;
    this.thirdView = thirdView;
    this.progressView = progressView;
    this.titleView = titleView;
    this.iconView = iconView;
    this.badgeView = badgeView;
  }

  @Override
  public View getRoot() {
    return root;
  }
}
