/*
 * Carries the views of a gem purchase card (its card background, three reward texts, price and
 * bonus label) as public final fields set by the constructor.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.card.MaterialCardView;

/** Views of item_purchase_gem_2.xml and item_purchase_gem_3.xml. */
public final class GemSubscription2Binding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final MaterialCardView background;

  public final TextView gemReward;

  public final TextView gemRewardNormal;

  public final TextView gemRewardPlus;

  public final TextView price;

  public final TextView txtBonus;

  /**
   * Stores the passed views without checking them, so the caller must supply views taken from one
   * inflated card layout.
   */
  public GemSubscription2Binding(
      ConstraintLayout rootView, MaterialCardView background, TextView gemReward,
      TextView gemRewardNormal, TextView gemRewardPlus, TextView price, TextView txtBonus) {
    this.rootView = rootView;
    this.background = background;
    this.gemReward = gemReward;
    this.gemRewardNormal = gemRewardNormal;
    this.gemRewardPlus = gemRewardPlus;
    this.price = price;
    this.txtBonus = txtBonus;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
