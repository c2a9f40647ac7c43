/*
 * Keeps the views of a native ad cell as public final fields: the icon, body, headline,
 * call-to-action button, media view, options frame and the Google Mobile Ads NativeAdView that
 * encloses them.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;

/** Views of item_native_ad.xml. */
public final class ItemNativeAdBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ImageView adAppIcon;

  public final TextView adBody;

  public final Button adCallToAction;

  public final TextView adHeadline;

  public final MediaView adMedia;

  public final FrameLayout adOptionsView;

  public final NativeAdView nativeAdView;

  /**
   * Only stores references and does not register any of them with nativeAdView.
   */
  public ItemNativeAdBinding(
      ConstraintLayout rootView, ImageView adAppIcon, TextView adBody, Button adCallToAction,
      TextView adHeadline, MediaView adMedia, FrameLayout adOptionsView, NativeAdView nativeAdView) {
    this.rootView = rootView;
    this.adAppIcon = adAppIcon;
    this.adBody = adBody;
    this.adCallToAction = adCallToAction;
    this.adHeadline = adHeadline;
    this.adMedia = adMedia;
    this.adOptionsView = adOptionsView;
    this.nativeAdView = nativeAdView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
