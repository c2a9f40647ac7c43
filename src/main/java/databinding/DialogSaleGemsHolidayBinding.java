/*
 * Keeps typed references to one dialog's views: a FrameLayout root, a buy TextView, a close image,
 * an inner ConstraintLayout, and several text views for gem counts and prices. The constructor
 * stores each argument in a final field and getRoot returns the root.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.ralvitec.virtualcharacter.app.presentation.iap.sale_off.dialog.StrokedTextView;

/** Views of dialog_sale_gems_holiday.xml and dialog_sale_special_for_you.xml. */
public final class DialogSaleGemsHolidayBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final TextView btnBuyOffer;

  public final ImageView close;

  public final TextView gem1;

  /**
   * gem2, price and priceOld are typed as StrokedTextView, so callers reach them as that class
   * without a cast, while gem1 stays a plain TextView.
   */
  public final StrokedTextView gem2;

  public final ConstraintLayout main;

  public final StrokedTextView price;

  public final StrokedTextView priceOld;

  public DialogSaleGemsHolidayBinding(
      FrameLayout rootView, TextView btnBuyOffer, ImageView close, TextView gem1,
      StrokedTextView gem2, ConstraintLayout main, StrokedTextView price, StrokedTextView priceOld) {
    this.rootView = rootView;
    this.btnBuyOffer = btnBuyOffer;
    this.close = close;
    this.gem1 = gem1;
    this.gem2 = gem2;
    this.main = main;
    this.price = price;
    this.priceOld = priceOld;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }
}
