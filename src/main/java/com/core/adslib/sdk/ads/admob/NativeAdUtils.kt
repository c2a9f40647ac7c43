/*
 * Loads an AdMob native ad by trying a list of ad unit ids in order, then inflates a given layout
 * to display it. load checks premium or ad-free status, network, EU consent and the current state
 * before handing off to loadAdWithId. loadAdWithId requests the first id and, on failure, retries
 * with the remaining ids. On success it stores the ad and its id and moves the inherited _state to
 * LOADED. show then inflates the layout, binds the ad's assets into it, attaches a revenue
 * listener and places the view in the container, so it does nothing until a load has succeeded.
 */
package com.core.adslib.sdk.ads.admob

import android.app.Activity
import android.content.Context
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import android.widget.Toast
import androidx.core.os.bundleOf
import com.bumptech.glide.Glide
import com.core.adslib.sdk.ads.AdManager
import com.core.adslib.sdk.ads.base.Ads
import com.core.adslib.sdk.ads.base.BaseViewAd
import com.core.adslib.sdk.ads.tracking.event.Tracking
import com.core.adslib.sdk.ads.tracking.revenue.AllAdsRevenueTracking
import com.core.adslib.sdk.common.ump.GoogleMobileAdsConsentManager
import com.core.adslib.sdk.common.utils.AdsUtils
import com.core.adslib.sdk.common.utils.NetworkUtil
import com.core.adslib.sdk.common.utils.getTopFragmentName
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.gms.ads.nativead.NativeAdView
import app.background.AdLogger

class NativeAdUtils(val tag: String) : BaseViewAd<NativeAd>() {

    /**
     * Ad unit id that produced the stored ad. It is set only when a load succeeds and is read by
     * click tracking and by show's revenue listener. It stays empty until the first success.
     */
    var idAdLoaded: String = ""
        private set

    /**
     * Finds each asset view by its resource name at runtime, so a layout that lacks one of these
     * ids just leaves that asset unset, and runCatching turns lookup failures into null. Each
     * asset is then hidden when the ad lacks it and filled otherwise. The ad is assigned to the
     * view only after every asset view is registered.
     */
    private fun bindData(view: NativeAdView, context: Context, nativeAd: NativeAd) {
        //Set the media view.
        view.mediaView = runCatching {
            view.findViewById<MediaView>(
                context.resources.getIdentifier("ad_media", "id", context.packageName)
            )
        }.getOrNull()

        // Set other ad assets.
        view.headlineView =
            runCatching { view.findViewById<View>(context.resources.getIdentifier("ad_headline", "id", context.packageName)) }.getOrNull()
        view.bodyView =
            runCatching { view.findViewById<View>(context.resources.getIdentifier("ad_body", "id", context.packageName)) }.getOrNull()
        view.callToActionView =
            runCatching { view.findViewById<View>(context.resources.getIdentifier("ad_call_to_action", "id", context.packageName)) }.getOrNull()
        view.iconView =
            runCatching { view.findViewById<View>(context.resources.getIdentifier("ad_app_icon", "id", context.packageName)) }.getOrNull()
        view.starRatingView =
            runCatching { view.findViewById<View>(context.resources.getIdentifier("ad_stars", "id", context.packageName)) }.getOrNull()

        // Headline, media, body and call to action use INVISIBLE, so they keep their space in the
        // layout. Icon and stars use GONE below, so they collapse.
        if (nativeAd.headline == null) {
            view.headlineView?.visibility = View.INVISIBLE
        } else {
            view.headlineView?.visibility = View.VISIBLE
            (view.headlineView as TextView?)?.text = nativeAd.headline
        }

        if (nativeAd.mediaContent == null) {
            view.mediaView?.visibility = View.INVISIBLE
        } else {
            view.mediaView?.visibility = View.VISIBLE
            view.mediaView?.setMediaContent(nativeAd.mediaContent)
        }

        if (nativeAd.body == null) {
            view.bodyView?.visibility = View.INVISIBLE
        } else {
            view.bodyView?.visibility = View.VISIBLE
            (view.bodyView as TextView?)?.text = nativeAd.body
        }

        if (nativeAd.callToAction == null) {
            view.callToActionView?.visibility = View.INVISIBLE
        } else {
            view.callToActionView?.visibility = View.VISIBLE
            (view.callToActionView as TextView?)?.text = nativeAd.callToAction
        }

        // A remote icon URI is loaded through Glide. Without a URI, the icon's drawable is set
        // directly.
        if (nativeAd.icon == null) {
            view.iconView?.visibility = View.GONE
        } else {
            val uri = nativeAd.icon?.uri
            if (uri != null) {
                (view.iconView as ImageView?)?.let { iconView ->
                    Glide.with(context).load(uri).into(iconView)
                }
            } else {
                (view.iconView as ImageView?)?.setImageDrawable(nativeAd.icon?.drawable)
            }
            view.iconView?.visibility = View.VISIBLE
        }

        if (nativeAd.starRating == null) {
            view.starRatingView?.visibility = View.GONE
        } else {
            (view.starRatingView as RatingBar?)?.rating = nativeAd.starRating?.toFloat() ?: 0F
            view.starRatingView?.visibility = View.VISIBLE
        }

        view.nativeAd = nativeAd
    }


    /**
     * Tries ids front to back through recursion. For ["a","b"], a failure on "a" calls this with
     * ["b"], and a failure there calls it with [], which ends in LOAD_ERROR. A null or empty first
     * id also stops the chain at once, even if later ids exist.
     */
    private fun loadAdWithId(activity: Activity, idAds: List<String>, isFullScreen: Boolean) {
        val idAd = idAds.firstOrNull()
        if (idAd.isNullOrEmpty()) {
            _state.value = Ads.State.LOAD_ERROR
            return
        }
        _state.value = Ads.State.LOADING

        // Runs when this id succeeds. It replaces the stored ad and records which id loaded it.
        val adLoader = AdLoader.Builder(activity, idAd)
            .forNativeAd { nativeAdView ->
                AdLogger.log("LOADED ", idAd, tag)
                if (AdsUtils.isToast) {
                    Toast.makeText(
                        activity, "$tag: Loaded $idAd", Toast.LENGTH_SHORT
                    ).show()
                }
                ads = nativeAdView
                idAdLoaded = idAd
                _state.value = Ads.State.LOADED(System.currentTimeMillis())
            }

        val myVideoOptions =
            VideoOptions.Builder().setStartMuted(true).build()

        val adOptions = NativeAdOptions.Builder()
        // Only full-screen requests allow any media aspect ratio. Other requests keep the SDK
        // default. Video always starts muted.
        if (isFullScreen){
            adOptions.setMediaAspectRatio(NativeAdOptions.NATIVE_MEDIA_ASPECT_RATIO_ANY)
        }
        adOptions.setVideoOptions(myVideoOptions)

        adLoader.withNativeAdOptions(adOptions.build())

        // Each attempt gets its own listener, which captures that attempt's idAd for logging.
        val adLoaderBuilder = adLoader.withAdListener(object : AdListener (){
            override fun onAdClicked() {
                super.onAdClicked()
                AdLogger.log("CLICKED ", idAd, tag)
                // Sets global click flags and click counting before the analytics event. The event
                // is sent only if an ad is stored, and it reports idAdLoaded, not the captured
                // idAd.
                AdManager.isClickAdsNextScreen = true
                AdManager.isClickAd = true
                AdsUtils.updateClickAds(activity)
                ads?.let { ad ->
                    val adapterResponseInfo = ad.responseInfo?.loadedAdapterResponseInfo
                    Tracking.log(
                        "ad_click", bundleOf(
                            "ad_format" to "NATIVE",
                            "ad_platform" to "ADMOB",
                            "ad_network" to adapterResponseInfo?.adSourceName,
                            "ad_unit_id" to idAdLoaded,
                            "placement" to tag,
                            "screen_name" to activity.getTopFragmentName(),
                        )
                    )
                }
            }

            // Logs the failure and moves on to the next id by dropping the head of the list. It
            // leaves the state as LOADING until some id loads or the list runs out.
            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                super.onAdFailedToLoad(loadAdError)
                Log.d(tag, "ERROR: $idAd - ${loadAdError.message}")
                if (AdsUtils.isToast) {
                    Toast.makeText(
                        activity, "$tag: Load Failed $idAd", Toast.LENGTH_SHORT
                    ).show()
                }
                // Fall back to the next ad unit id in the list
                loadAdWithId(activity, idAds.drop(1), isFullScreen)
            }

            override fun onAdImpression() {
                super.onAdImpression()
                AdLogger.log("IMPRESSION ", idAd, tag)
                if (AdsUtils.isToast) {
                    Toast.makeText(
                        activity, "$tag: Showed", Toast.LENGTH_SHORT
                    ).show()
                }
                // After an impression the state becomes SHOWING, which no longer blocks load, so a
                // new ad can be requested.
                _state.value = Ads.State.SHOWING(System.currentTimeMillis())
            }
        }).build()

        val adRequest = AdsUtils.getDefaultAdRequest(activity)
        Log.d(this.tag, "LOADING $idAd")
        if (AdsUtils.isToast){
            Toast.makeText(
                activity,
                "$tag: Loading $idAd",
                Toast.LENGTH_SHORT
            ).show()
        }
        // Logged for every id attempt, so each fallback adds another ad_request event.
        Tracking.log(
            "ad_request", bundleOf(
                "ad_format" to "NATIVE",
                "ad_platform" to "ADMOB",
                "ad_unit_id" to idAd,
                "placement" to this.tag
            )
        )
        // Starts the asynchronous request. The listener and forNativeAd callbacks report the
        // result later.
        adLoaderBuilder.loadAd(adRequest)
    }

    override fun load(
        activity: Activity,
        idAds: List<String>,
        isFullScreen: Boolean,
    ) {
        // Skips loading for premium or ad-free users, when offline, or in the EU without consent
        // to request ads. It also skips while a request is in flight or an ad is already waiting
        // to be shown. Any other state lets a new load begin.
        if (AdsUtils.isPremium(activity) ||
            AdsUtils.isRemoveAds(activity) ||
            !NetworkUtil.isNetworkConnect(activity) ||
            (AdsUtils.isNetworkCountryInEU(activity) && !GoogleMobileAdsConsentManager.getInstance(activity).canRequestAds()) ||
            _state.value == Ads.State.LOADING ||
            _state.value is Ads.State.LOADED
        ) {
            return
        }
        loadAdWithId(activity, idAds, isFullScreen)
    }

    override fun show(activity: Activity, container: ViewGroup, idLayoutRes: Int) {
        // Does nothing when no ad is stored.
        val nativeAd = ads ?: return

        // Takes the id now, so revenue events report the id that loaded this ad even if a later
        // load changes idAdLoaded.
        val idAds = idAdLoaded
        val adView =
            activity.layoutInflater.inflate(idLayoutRes, null) as NativeAdView
        bindData(
            adView,
            activity,
            nativeAd
        )
        // Each show sets the paid-event listener again on the same ad. The listener forwards the
        // value and adapter info to revenue tracking.
        nativeAd.setOnPaidEventListener { adValue ->
            Log.d(this.tag, "REVENUE " + idAds)
            AllAdsRevenueTracking.setRevenueAdmobEvent(
                activity,
                nativeAd.responseInfo?.loadedAdapterResponseInfo,
                adValue,
                "NATIVE",
                idAds,
                this.tag
            )
        }


        // Detaches the inflated view from any parent before adding it, and ignores failures such
        // as a null parent.
        runCatching {
            (adView.parent as ViewGroup).removeView(adView)
        }
        // Clears the container so that only this ad view is shown in it.
        container.removeAllViews()
        container.addView(adView)
    }
}
