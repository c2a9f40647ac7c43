/*
 * Holds the three views of the profile premium banner, found under a root view that must be a
 * LinearLayout. bind is the only way to build one, since the constructor is private.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.ralvitec.virtualcharacter.app.R;

import androidx.viewbinding.ViewBinding;

/** Views of layout_banner_premium_profile.xml, the profile tab's premium banner. */
public final class BannerPremiumProfileBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final TextView tvPremiumTitle;

  public final TextView tvPremiumCount;

  public final Button iapSubscription;

  private BannerPremiumProfileBinding(LinearLayout rootView, TextView tvPremiumTitle,
      TextView tvPremiumCount, Button iapSubscription) {
    this.rootView = rootView;
    this.tvPremiumTitle = tvPremiumTitle;
    this.tvPremiumCount = tvPremiumCount;
    this.iapSubscription = iapSubscription;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Looks the children up in a fixed order (title, count, button) and stops at the first one that
   * is missing. id always holds the ID last tried, so the error names exactly that view.
   */
  public static BannerPremiumProfileBinding bind(View rootView) {
    int id = R.id.tvPremiumTitle;
    TextView tvPremiumTitle = ViewBindings.findChildViewById(rootView, id);
    if (tvPremiumTitle != null) {
      id = R.id.tvPremiumCount;
      TextView tvPremiumCount = ViewBindings.findChildViewById(rootView, id);
      if (tvPremiumCount != null) {
        id = R.id.iapSubscription;
        Button iapSubscription = ViewBindings.findChildViewById(rootView, id);
        if (iapSubscription != null) {
          // The root is cast, so a root of another type throws ClassCastException instead of the
          // NullPointerException below.
          return new BannerPremiumProfileBinding((LinearLayout) rootView, tvPremiumTitle,
              tvPremiumCount, iapSubscription);
        }
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
