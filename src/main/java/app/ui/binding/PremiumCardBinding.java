/*
 * Binding used by two layouts built around a MaterialCardView, with variant recording which
 * constructor built it and therefore which view getRoot returns.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.utils.widget.ImageFilterView;

import com.ralvitec.virtualcharacter.app.presentation.iap.daily_task.custom_view.ButtonPremium;
import com.google.android.material.card.MaterialCardView;

import androidx.viewbinding.ViewBinding;

public final class PremiumCardBinding implements ViewBinding {
  public final int variant;

  public final ViewGroup root;

  public final MaterialCardView card;

  public final View imageView;

  public final TextView textView;

  /**
   * Variant 0: a LinearLayout root, with an ImageFilterView as imageView.
   */
  public PremiumCardBinding(LinearLayout rootView, MaterialCardView card,
      ImageFilterView imageView, TextView textView) {
    this.variant = 0;
    this.root = rootView;
    this.card = card;
    this.imageView = imageView;
    this.textView = textView;
  }

  /**
   * Variant 1: root is a ButtonPremium and imageView actually holds a TextView, so callers must
   * check variant before casting it.
   */
  public PremiumCardBinding(MaterialCardView card, TextView textView,
      ButtonPremium rootView, TextView imageView) {
    this.variant = 1;
    this.card = card;
    this.textView = textView;
    this.root = rootView;
    this.imageView = imageView;
  }

  @Override
  public View getRoot() {
    switch (variant) {
      case 0:
        return (LinearLayout) root;
      default:
        // Every non-zero variant returns the card, not the stored root.
        return card;
    }
  }
}
