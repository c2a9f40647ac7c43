/*
 * Keeps typed references to a screen made of a FrameLayout root, a toolbar with a back image and
 * title, a restore-purchase button, a footer, and three title-and-description TextView pairs. Each
 * reference comes in through the constructor and is stored unchanged in a final field; getRoot
 * returns the root.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;

/** Views of fragment_google_play_manager.xml. */
public final class GooglePlayManagerBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final ImageView back;

  public final TextView btnRestorePurchase;

  public final TextView descriptionAppUninstall;

  public final TextView descriptionPremium;

  public final TextView descriptionSubCancel;

  public final LinearLayout layoutFooter;

  public final TextView titleAppUninstall;

  public final TextView titlePremium;

  public final TextView titleSubCancel;

  public final TextView titleToolbar;

  /**
   * toolbar is a FrameLayout field separate from rootView, though both share that type.
   */
  public final FrameLayout toolbar;

  /**
   * Arguments are positional and several share the TextView type, so swapping two of them compiles
   * but binds the wrong views.
   */
  public GooglePlayManagerBinding(FrameLayout rootView, ImageView back, TextView btnRestorePurchase,
      TextView descriptionAppUninstall, TextView descriptionPremium, TextView descriptionSubCancel,
      LinearLayout layoutFooter, TextView titleAppUninstall, TextView titlePremium,
      TextView titleSubCancel, TextView titleToolbar, FrameLayout toolbar) {
    this.rootView = rootView;
    this.back = back;
    this.btnRestorePurchase = btnRestorePurchase;
    this.descriptionAppUninstall = descriptionAppUninstall;
    this.descriptionPremium = descriptionPremium;
    this.descriptionSubCancel = descriptionSubCancel;
    this.layoutFooter = layoutFooter;
    this.titleAppUninstall = titleAppUninstall;
    this.titlePremium = titlePremium;
    this.titleSubCancel = titleSubCancel;
    this.titleToolbar = titleToolbar;
    this.toolbar = toolbar;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }
}
