/*
 * Holds a card-like root, a container and a label, with variant telling getRoot which concrete
 * root type to return.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.ralvitec.virtualcharacter.app.presentation.iap.daily_task.custom_view.GradientBorderLinearLayout;

import androidx.viewbinding.ViewBinding;

public final class CardViewBinding implements ViewBinding {
  public final int variant;

  public final ViewGroup root;

  public final ViewGroup container;

  public final TextView label;

  public CardViewBinding(ViewGroup root, ViewGroup container, TextView label, int variant) {
    this.variant = variant;
    this.root = root;
    this.container = container;
    this.label = label;
  }

  /**
   * The argument order differs from the other constructor: label comes before container.
   */
  public CardViewBinding(CardView root, TextView label,
      CardView container, int variant) {
    this.variant = variant;
    this.root = root;
    this.label = label;
    this.container = container;
  }

  @Override
  public View getRoot() {
    // Variants 0 to 2 expect a CardView root and all others a GradientBorderLinearLayout; a root
    // of another type makes the cast throw ClassCastException.
    switch (variant) {
      case 0:
      case 1:
      case 2:
        return (CardView) root;
      default:
        return (GradientBorderLinearLayout) root;
    }
  }

}
