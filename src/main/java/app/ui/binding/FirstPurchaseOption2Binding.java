/*
 * Inflates the second form of the first-purchase sale dialog and keeps its background, close text,
 * heading, gem and total-gem texts and buy text, with the FrameLayout root also public.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBindings;
import com.ralvitec.virtualcharacter.app.R;
import androidx.viewbinding.ViewBinding;

/** Views of the first-purchase sale dialog's second form (dialog_first_purchase_option_2). */
public final class FirstPurchaseOption2Binding implements ViewBinding {
  public final FrameLayout rootView;

  public final LinearLayout bg;

  public final TextView close;

  public final TextView txtFirstPurchase;

  public final TextView gem2;

  public final TextView tvGemsTotal;

  public final TextView buy;

  public FirstPurchaseOption2Binding(FrameLayout rootView, LinearLayout bg, TextView close,
      TextView txtFirstPurchase, TextView gem2, TextView tvGemsTotal, TextView buy) {
    this.rootView = rootView;
    this.bg = bg;
    this.close = close;
    this.txtFirstPurchase = txtFirstPurchase;
    this.gem2 = gem2;
    this.tvGemsTotal = tvGemsTotal;
    this.buy = buy;
  }

  /**
   * Returns the root typed as View; rootView gives the same object as a FrameLayout.
   */
  @Override
  public final View getRoot() {
    return rootView;
  }

  /**
   * Builds the layout with no parent, so the root's layout params are not resolved from a
   * container. It then finds the six children in order: bg, close, txtFirstPurchase, gem2,
   * tvGemsTotal, buy.
   */
  public static FirstPurchaseOption2Binding inflate(LayoutInflater inflater) {
    View rootView = inflater.inflate(R.layout.dialog_first_purchase_option_2, null, false);
    int id;
    // Any null lookup breaks out of this block to the throw. id is reassigned before each lookup
    // so it names the view that failed; for example, a layout without gem2 reports gem2's resource
    // name after bg, close and txtFirstPurchase were found.
    missingId: {
      id = R.id.bg;
      LinearLayout bg = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }
      id = R.id.close;
      TextView close = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }
      id = R.id.txtFirstPurchase;
      TextView txtFirstPurchase = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtFirstPurchase == null) {
        break missingId;
      }
      id = R.id.gem2;
      TextView gem2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (gem2 == null) {
        break missingId;
      }
      id = R.id.tvGemsTotal;
      TextView tvGemsTotal = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvGemsTotal == null) {
        break missingId;
      }
      id = R.id.buy;
      TextView buy = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (buy == null) {
        break missingId;
      }
      // The FrameLayout cast makes a layout with another root type fail here with
      // ClassCastException.
      return new FirstPurchaseOption2Binding((FrameLayout) rootView, bg, close, txtFirstPurchase, gem2, tvGemsTotal, buy);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
