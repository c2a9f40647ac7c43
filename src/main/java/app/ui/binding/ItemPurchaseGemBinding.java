/*
 * Holds one gem pack card's views (its card background, reward text, gem icon, price and save
 * label) as public final fields.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.card.MaterialCardView;

/** Views of item_purchase_gem.xml. */
public final class ItemPurchaseGemBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final MaterialCardView background;

  public final TextView gemReward;

  public final ImageView icGems;

  public final TextView price;

  public final TextView txtSave;

  /**
   * Stores the views as passed, with no lookup or check, so the caller must take them from the
   * same inflated card.
   */
  public ItemPurchaseGemBinding(
      ConstraintLayout rootView, MaterialCardView background, TextView gemReward, ImageView icGems,
      TextView price, TextView txtSave) {
    this.rootView = rootView;
    this.background = background;
    this.gemReward = gemReward;
    this.icGems = icGems;
    this.price = price;
    this.txtSave = txtSave;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
