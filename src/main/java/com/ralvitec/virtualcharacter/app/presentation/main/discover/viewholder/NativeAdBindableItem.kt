/*
 * Fills a Google Mobile Ads native ad row in a Groupie list. bind asks onShowAd for an ad on each
 * binding and registers the layout's asset views on the NativeAdView. It then copies each asset
 * that is present, hides each one that is absent, and hands the ad to the NativeAdView last.
 * initializeViewBinding builds the binding by hand and throws with the name of the first required
 * child the layout lacks.
 */
package com.ralvitec.virtualcharacter.app.presentation.main.discover.viewholder

import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.ItemNativeAdBinding
import com.bumptech.glide.Glide
import com.ralvitec.virtualcharacter.app.R
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.android.gms.internal.play_billing.f2
import com.xwray.groupie.viewbinding.BindableItem
import app.ui.ViewHelper

data class NativeAdBindableItem(
  private val context: Context,
  private val onShowAd: () -> NativeAd?
): BindableItem<ItemNativeAdBinding>() {
  override fun bind(binding: ItemNativeAdBinding, position: Int) {
    // With no ad available, nothing is cleared or hidden, so the row keeps whatever it showed
    // after inflation or its last binding.
    val adnv = onShowAd.invoke() ?: return

    adnv.let { nativeAd ->
      val adView: NativeAdView = binding.nativeAdView
      val callToActionButton: TextView = binding.adCallToAction
      val bodyTxt: TextView = binding.adBody
      val headlineTxt: TextView = binding.adHeadline
      val mediaView: MediaView = binding.adMedia
      val iconImg: ImageView = binding.adAppIcon

      // Asset views are registered before nativeAd is set, so the SDK can attribute clicks and
      // impressions to them.
      adView.mediaView = mediaView
      adView.headlineView = headlineTxt
      adView.bodyView = bodyTxt
      adView.callToActionView = callToActionButton
      adView.iconView = iconImg

      // Missing text assets become invisible and keep their space, while missing media and icon
      // below are set gone and collapse.
      if(nativeAd.headline == null) ViewHelper.setInvisible(headlineTxt) else {
        ViewHelper.setVisible(headlineTxt)
        headlineTxt.text = nativeAd.headline
      }

      if(nativeAd.mediaContent == null) ViewHelper.setGone(mediaView) else {
        ViewHelper.setVisible(mediaView)
        mediaView.mediaContent = nativeAd.mediaContent
      }

      if(nativeAd.body == null) {
        ViewHelper.setInvisible(bodyTxt)
      } else {
        ViewHelper.setVisible(bodyTxt)
        bodyTxt.text = nativeAd.body
      }
      if(nativeAd.callToAction == null) {
        ViewHelper.setInvisible(callToActionButton)
      } else {
        ViewHelper.setVisible(callToActionButton)
        callToActionButton.text = nativeAd.callToAction
      }

      if(nativeAd.icon == null) {
        ViewHelper.setGone(iconImg)
      } else {
        ViewHelper.setVisible(iconImg)
        val uri = nativeAd.icon?.uri
        // An icon with a URI is fetched through Glide; otherwise its drawable is shown directly,
        // and that drawable may itself be null.
        if(uri != null) {
          Glide.with(context).load(uri).into(iconImg)
        } else {
          iconImg.setImageDrawable(nativeAd.icon?.drawable)
        }
      }

      // Set only after every asset is filled, this call ties the ad to the views registered above.
      binding.nativeAdView.nativeAd = nativeAd
    }
  }

  override fun initializeViewBinding(view: View): ItemNativeAdBinding {
    // Each required child is looked up in turn; the first missing one is reported by its resource name
    var missingId = R.id.ad_app_icon
    val adAppIcon = f2.o(R.id.ad_app_icon, view) as ImageView?
    if (adAppIcon != null) {
      missingId = R.id.ad_body
      val adBody = f2.o(R.id.ad_body, view) as TextView?
      if (adBody != null) {
        missingId = R.id.ad_call_to_action
        val adCallToAction = f2.o(R.id.ad_call_to_action, view) as Button?
        if (adCallToAction != null) {
          missingId = R.id.ad_headline
          val adHeadline = f2.o(R.id.ad_headline, view) as TextView?
          if (adHeadline != null) {
            missingId = R.id.ad_media
            val adMedia = f2.o(R.id.ad_media, view) as MediaView?
            if (adMedia != null) {
              missingId = R.id.ad_options_view
              val adOptionsView = f2.o(R.id.ad_options_view, view) as FrameLayout?
              if (adOptionsView != null) {
                missingId = R.id.ad_stars
                // ad_stars and ll1 must exist, but neither is stored in the binding.
                if ((f2.o(R.id.ad_stars, view) as RatingBar?) != null) {
                  missingId = R.id.ll1
                  if ((f2.o(R.id.ll1, view) as LinearLayout?) != null) {
                    missingId = R.id.native_ad_view_container
                    val nativeAdView = f2.o(R.id.native_ad_view_container, view) as NativeAdView?
                    if (nativeAdView != null) {
                      // The root view must be a ConstraintLayout, or this cast throws
                      // ClassCastException.
                      return ItemNativeAdBinding(
                        view as ConstraintLayout,
                        adAppIcon,
                        adBody,
                        adCallToAction,
                        adHeadline,
                        adMedia,
                        adOptionsView,
                        nativeAdView
                      )
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    val resourceName = view.resources.getResourceName(missingId)
    throw NullPointerException("Missing required view with ID: $resourceName")
  }

  /**
   * Groupie inflates this layout and passes its root to initializeViewBinding.
   */
  override fun getLayout(): Int = R.layout.item_native_ad
}
