/*
 * Holds the views of one AI character image cell: the card, the check icon, the unlock row with
 * its gem cost, the loading card with its circular progress indicator, and two image views. The
 * constructor only stores what it is given; finding the views is left to whoever builds the
 * binding.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.progressindicator.CircularProgressIndicator;

/** Views of item_ai_character_image.xml. */
public final class ItemAiCharacterImageBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final MaterialCardView cardBgItem;

  public final ImageView icCheck;

  public final LinearLayout layoutUnlock;

  public final MaterialCardView loadingView;

  public final CircularProgressIndicator progressBar;

  public final AppCompatTextView tvGemCost;

  public final ImageView url;

  public final ImageView urlLoading;

  public ItemAiCharacterImageBinding(
      ConstraintLayout rootView, MaterialCardView cardBgItem, ImageView icCheck,
      LinearLayout layoutUnlock, MaterialCardView loadingView,
      CircularProgressIndicator progressBar, AppCompatTextView tvGemCost, ImageView url,
      ImageView urlLoading) {
    this.rootView = rootView;
    this.cardBgItem = cardBgItem;
    this.icCheck = icCheck;
    this.layoutUnlock = layoutUnlock;
    this.loadingView = loadingView;
    this.progressBar = progressBar;
    this.tvGemCost = tvGemCost;
    this.url = url;
    this.urlLoading = urlLoading;
  }

  /**
   * Typed as ConstraintLayout, so callers need no cast to use the cell root as one.
   */
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
