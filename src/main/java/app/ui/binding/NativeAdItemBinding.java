/*
 * Binds an already inflated list row that shows a native ad. bind finds each child by ID and packs
 * the views into an immutable holder, while the constructor on its own accepts views found
 * elsewhere. The lookups run in a fixed order inside one labeled block, so the first missing view
 * ends the search and its ID becomes the resource name in a NullPointerException. All nineteen IDs
 * must resolve for bind to return.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ralvitec.virtualcharacter.app.R;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.card.MaterialCardView;

import androidx.viewbinding.ViewBinding;

public final class NativeAdItemBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final ImageView adAppIcon;

  public final TextView adBody;

  public final Button adCallToAction;

  public final TextView adHeadline;

  /**
   * MediaView from the Google Mobile Ads SDK. The binding only holds it; registering it with the
   * NativeAdView is left to the code that fills in the ad.
   */
  public final MediaView adMedia;

  public final FrameLayout adMediaContainer;

  public final ImageView avatarCharacter;

  public final ImageView dislike;

  public final FrameLayout layoutMessage;

  public final LinearLayout layoutSummaryAd;

  public final ImageView like;

  public final TextView message;

  /**
   * NativeAdView is the view the SDK expects asset views to be registered on, through calls such
   * as setHeadlineView and setBodyView. The binding makes none of those calls.
   */
  public final NativeAdView nativeAdViewContainer;

  public final TextView summaryAd;

  public final TextView txtAd2;

  public final TextView txtSponsored2;

  /**
   * Sixteen child views follow the root in positional order. Six are TextView and four are
   * ImageView, so swapping two of the same type still compiles and wires the wrong view.
   */
  public NativeAdItemBinding(ConstraintLayout rootView, ImageView adAppIcon,
      TextView adBody, Button adCallToAction, TextView adHeadline,
      MediaView adMedia, FrameLayout adMediaContainer,
      ImageView avatarCharacter, ImageView dislike,
      FrameLayout layoutMessage, LinearLayout layoutSummaryAd,
      ImageView like, TextView message,
      NativeAdView nativeAdViewContainer, TextView summaryAd,
      TextView txtAd2, TextView txtSponsored2) {
    this.rootView = rootView;
    this.adAppIcon = adAppIcon;
    this.adBody = adBody;
    this.adCallToAction = adCallToAction;
    this.adHeadline = adHeadline;
    this.adMedia = adMedia;
    this.adMediaContainer = adMediaContainer;
    this.avatarCharacter = avatarCharacter;
    this.dislike = dislike;
    this.layoutMessage = layoutMessage;
    this.layoutSummaryAd = layoutSummaryAd;
    this.like = like;
    this.message = message;
    this.nativeAdViewContainer = nativeAdViewContainer;
    this.summaryAd = summaryAd;
    this.txtAd2 = txtAd2;
    this.txtSponsored2 = txtSponsored2;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  /**
   * Nothing is inflated here. rootView must already contain every child and must be the
   * ConstraintLayout that the final cast requires.
   */
  public static NativeAdItemBinding bind(View rootView) {
    // Updated before every lookup, so the error path below knows which view came back null.
    int id;
    missingId: {
      id = R.id.ad_app_icon;
      ImageView adAppIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (adAppIcon == null) {
        break missingId;
      }

      id = R.id.ad_body;
      TextView adBody = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (adBody == null) {
        break missingId;
      }

      id = R.id.ad_call_to_action;
      Button adCallToAction = (Button) ViewBindings.findChildViewById(rootView, id);
      if (adCallToAction == null) {
        break missingId;
      }

      id = R.id.ad_headline;
      TextView adHeadline = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (adHeadline == null) {
        break missingId;
      }

      id = R.id.ad_media;
      MediaView adMedia = (MediaView) ViewBindings.findChildViewById(rootView, id);
      if (adMedia == null) {
        break missingId;
      }

      id = R.id.ad_media_container;
      FrameLayout adMediaContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (adMediaContainer == null) {
        break missingId;
      }

      id = R.id.avatar_character;
      ImageView avatarCharacter = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (avatarCharacter == null) {
        break missingId;
      }

      id = R.id.cv_avatar;
      MaterialCardView cvAvatar = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
      if (cvAvatar == null) {
        break missingId;
      }

      id = R.id.dislike;
      ImageView dislike = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (dislike == null) {
        break missingId;
      }

      id = R.id.layout_message;
      FrameLayout layoutMessage = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutMessage == null) {
        break missingId;
      }

      id = R.id.layout_summary_ad;
      LinearLayout layoutSummaryAd = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutSummaryAd == null) {
        break missingId;
      }

      id = R.id.like;
      ImageView like = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (like == null) {
        break missingId;
      }

      id = R.id.ll_action;
      LinearLayout llAction = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llAction == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.native_ad_view_container;
      NativeAdView nativeAdViewContainer = (NativeAdView) ViewBindings.findChildViewById(rootView, id);
      if (nativeAdViewContainer == null) {
        break missingId;
      }

      id = R.id.summary_ad;
      TextView summaryAd = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (summaryAd == null) {
        break missingId;
      }

      id = R.id.txt_ad_2;
      TextView txtAd2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtAd2 == null) {
        break missingId;
      }

      id = R.id.txt_sponsored_1;
      TextView txtSponsored1 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtSponsored1 == null) {
        break missingId;
      }

      id = R.id.txt_sponsored_2;
      TextView txtSponsored2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtSponsored2 == null) {
        break missingId;
      }

      // The root cast comes after all lookups. A layout with every child present but a root of
      // another type therefore fails here with ClassCastException, not with the missing-view
      // message.
      return new NativeAdItemBinding((ConstraintLayout) rootView, adAppIcon, adBody,
          adCallToAction, adHeadline, adMedia, adMediaContainer, avatarCharacter, dislike,
          layoutMessage, layoutSummaryAd, like, message, nativeAdViewContainer, summaryAd, txtAd2,
          txtSponsored2);
    }
    // For example, if ad_media is absent, the search stops at the fifth lookup, the message ends
    // in id/ad_media, and the later IDs are never examined.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
