/*
 * Binds an already inflated layout. bind looks up each required child by resource ID through
 * ViewBindings.findChildViewById and casts it to its widget type. It then builds a binding from
 * the root plus the container, the value text and the url image. A missing child stops the
 * lookups and raises an exception naming that ID.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ralvitec.virtualcharacter.app.R;
import androidx.viewbinding.ViewBindings;

import views.ViewRootBinding;

public final class CoinViewBinding implements ViewRootBinding {
  public final ConstraintLayout root;

  public final LinearLayout containerCoin;

  public final AppCompatTextView tvCoinValue;

  public final ImageView url;

  public CoinViewBinding(ConstraintLayout root, LinearLayout containerCoin,
      AppCompatTextView tvCoinValue, ImageView url) {
    this.root = root;
    this.containerCoin = containerCoin;
    this.tvCoinValue = tvCoinValue;
    this.url = url;
  }

  @Override
  public View getRoot() {
    return root;
  }

  public static CoinViewBinding bind(View rootView) {
    int id;
    // The labeled block sends any failed lookup to one shared error path. Because id is set before
    // each lookup, after a break it holds the missing ID: a null tvCoinValue leaves id at
    // R.id.tvCoinValue, whose resource name goes into the message.
    missingId: {
      id = R.id.containerCoin;
      LinearLayout containerCoin = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.containerCoin);
      if (containerCoin == null) {
        break missingId;
      }

      id = R.id.imgCoin;
      AppCompatImageView imgCoin = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.imgCoin);
      if (imgCoin == null) {
        break missingId;
      }

      id = R.id.tvCoinValue;
      AppCompatTextView tvCoinValue = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.tvCoinValue);
      if (tvCoinValue == null) {
        break missingId;
      }

      id = R.id.url;
      ImageView url = (ImageView) ViewBindings.findChildViewById(rootView, R.id.url);
      if (url == null) {
        break missingId;
      }

      return new CoinViewBinding((ConstraintLayout) rootView, containerCoin, tvCoinValue, url);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
