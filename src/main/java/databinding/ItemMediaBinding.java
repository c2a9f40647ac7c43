/*
 * Gives typed access to a ConstraintLayout root holding an image, a coin TextView and a
 * LinearLayout. bind resolves the three children by id in the order containerCoin, imgMedia,
 * tvCoin, and throws with the first absent view's name.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ralvitec.virtualcharacter.app.R;

/** Views of item_media.xml. */
public final class ItemMediaBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final LinearLayout containerCoin;

  public final ImageView imgMedia;

  public final TextView tvCoin;

  public ItemMediaBinding(
      ConstraintLayout rootView, LinearLayout containerCoin, ImageView imgMedia, TextView tvCoin) {
    this.rootView = rootView;
    this.containerCoin = containerCoin;
    this.imgMedia = imgMedia;
    this.tvCoin = tvCoin;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /** Looks up each view by id; the first one missing is named in the exception. */
  public static ItemMediaBinding bind(View rootView) {
    int id;
    missingId: {
      // id is updated before each lookup, so the message after a break names the view that failed,
      // not one found earlier.
      id = R.id.containerCoin;
      LinearLayout containerCoin = ViewBindings.findChildViewById(rootView, id);
      if (containerCoin == null) {
        break missingId;
      }

      id = R.id.imgMedia;
      ImageView imgMedia = ViewBindings.findChildViewById(rootView, id);
      if (imgMedia == null) {
        break missingId;
      }

      id = R.id.tvCoin;
      TextView tvCoin = ViewBindings.findChildViewById(rootView, id);
      if (tvCoin == null) {
        break missingId;
      }

      // Reached only when all three lookups return non-null views. The root cast throws
      // ClassCastException for any other root type.
      return new ItemMediaBinding((ConstraintLayout) rootView, containerCoin, imgMedia, tvCoin);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
