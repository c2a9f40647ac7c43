/*
 * Inflates the rating dialog and binds its close icon, bot image, rate text, five star images and
 * inner content. The lookups run in a fixed order, and the first one that comes back null stops
 * the rest. Only a complete set of views reaches the constructor.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.viewbinding.ViewBindings;
import com.ralvitec.virtualcharacter.app.R;

/** Views of the rating dialog, whose layout root is a FrameLayout. */
public final class DialogRateBinding implements LayoutBinding {
  /** The dialog's content, inside the root. */
  public final LinearLayout main;

  public final FrameLayout rootView;

  public final ImageView close;

  public final ImageView icBotRate;

  public final TextView rate;

  public final ImageView rate1;

  public final ImageView rate2;

  public final ImageView rate3;

  public final ImageView rate4;

  public final ImageView rate5;

  /**
   * The ten parameters include seven ImageViews in a row. Swapping any two of them, such as rate2
   * and rate4, compiles fine but makes the wrong star respond, so argument order matters here.
   */
  public DialogRateBinding(FrameLayout rootView, ImageView close, ImageView icBotRate, TextView rate, ImageView rate1, ImageView rate2, ImageView rate3, ImageView rate4, ImageView rate5, LinearLayout main) {
    this.main = main;
    this.rootView = rootView;
    this.close = close;
    this.icBotRate = icBotRate;
    this.rate = rate;
    this.rate1 = rate1;
    this.rate2 = rate2;
    this.rate3 = rate3;
    this.rate4 = rate4;
    this.rate5 = rate5;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static DialogRateBinding inflate(LayoutInflater inflater) {
    View rootView = inflater.inflate(R.layout.dialog_rate, null, false);
    // id is overwritten before every lookup. A failed lookup therefore leaves exactly the id that
    // failed here for the error message.
    int id;
    missingId: {
      id = R.id.close;
      // findChildViewById returns a View; if the view with this id is some other type, the cast
      // throws ClassCastException rather than a missing-view error.
      ImageView close = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.ic_bot_rate;
      ImageView icBotRate = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icBotRate == null) {
        break missingId;
      }

      id = R.id.rate;
      TextView rate = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (rate == null) {
        break missingId;
      }

      // The stars are looked up in order from rate1 to rate5. If rate3 and rate4 were both absent,
      // the break happens at rate3, so only rate3 is named in the exception.
      id = R.id.rate1;
      ImageView rate1 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (rate1 == null) {
        break missingId;
      }

      id = R.id.rate2;
      ImageView rate2 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (rate2 == null) {
        break missingId;
      }

      id = R.id.rate3;
      ImageView rate3 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (rate3 == null) {
        break missingId;
      }

      id = R.id.rate4;
      ImageView rate4 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (rate4 == null) {
        break missingId;
      }

      id = R.id.rate5;
      ImageView rate5 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (rate5 == null) {
        break missingId;
      }

      id = R.id.main;
      LinearLayout main = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (main == null) {
        break missingId;
      }

      // The cast assumes a FrameLayout root; the binding's field and getRoot both depend on it.
      return new DialogRateBinding((FrameLayout) rootView, close, icBotRate, rate, rate1, rate2, rate3, rate4, rate5, main);
    }
    // This is reached only through a break; the full resource name of the failed id replaces the
    // raw int in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
