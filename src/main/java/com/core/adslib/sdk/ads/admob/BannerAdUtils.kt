/*
 * Shows an adaptive AdMob banner in a host container for a FragmentActivity, trying a list of ad
 * unit ids one after another until one loads. init first checks premium, remove-ads, connectivity
 * and EU consent. It then either moves the existing AdView into the new container, or registers
 * with the activity lifecycle and starts initAdWithId. Each failed load destroys the current view
 * and recurses on the rest of the list, while a successful load reports collapsibility through
 * onLoaded and attaches the view. Lifecycle callbacks pause, resume and destroy the single AdView
 * held in the adView field, which every listener reads.
 */
package com.core.adslib.sdk.ads.admob

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.util.DisplayMetrics
import android.util.Log
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.core.adslib.sdk.ads.AdManager
import com.core.adslib.sdk.ads.base.BaseBannerAd
import com.core.adslib.sdk.ads.tracking.event.Tracking
import com.core.adslib.sdk.ads.tracking.revenue.AllAdsRevenueTracking
import com.core.adslib.sdk.common.ump.GoogleMobileAdsConsentManager
import com.core.adslib.sdk.common.utils.AdsUtils
import com.core.adslib.sdk.common.utils.NetworkUtil
import com.core.adslib.sdk.common.utils.getTopFragmentName
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import kotlin.math.roundToInt

/**
 * reservedWidthDp is subtracted from the screen width only when the container has not been
 * measured yet, so it should cover the horizontal space around the banner.
 */
class BannerAdUtils(
    val tag: String,
    private val activity: FragmentActivity,
    private val reservedWidthDp: Int = 0,
) : BaseBannerAd(), DefaultLifecycleObserver {
    /**
     * Holds the one live banner. It is null before the first load, after destroy, and after a
     * failed attempt clears it, and init uses it to choose between reuse and a new load.
     */
    private var adView: AdView? = null
    /**
     * Set by init and read by the listeners when a load finishes, so the banner lands in the
     * container from the latest init call.
     */
    private var adContainerView: ViewGroup? = null

    private fun getAdSize(activity: Activity, adContainerView: ViewGroup): AdSize {
        val display = activity.windowManager.defaultDisplay

        val outMetrics = DisplayMetrics()
        display.getMetrics(outMetrics)

        val density = outMetrics.density

        // A container width of 0 means it has not been laid out, so screen width minus the
        // reserved margin is used. For example, 1080 px at density 2.625 with reservedWidthDp 16
        // gives 1080 - 42 = 1038 px, which truncates to 395 dp.
        var adWidthPixels = adContainerView.width.toFloat()
        if (adWidthPixels == 0f) {
            adWidthPixels = outMetrics.widthPixels - density * this@BannerAdUtils.reservedWidthDp
        }

        val adWidth = (adWidthPixels / density).toInt()

        return AdSize.getPortraitAnchoredAdaptiveBannerAdSize(activity, adWidth)
    }

    override fun init(
        adContainerView: ViewGroup,
        idAds: List<String>,
        isTop: Boolean?
    ): BaseBannerAd? {
        // Any of these checks returns null without touching the container, so callers must handle
        // a null banner.
        if (AdsUtils.isPremium(this.activity)
            || AdsUtils.isRemoveAds(this.activity)
            || !NetworkUtil.isNetworkConnect(this.activity)
            || (AdsUtils.isNetworkCountryInEU(this.activity) && !GoogleMobileAdsConsentManager.getInstance(
                this.activity
            ).canRequestAds())
        ) {
            return null
        }
        this.adContainerView = adContainerView

        val adview: AdView? = adView
        if (adview != null) {
            // A view that is still loading is left alone, because its own onAdLoaded attaches it
            // to the container stored just above.
            if (!adview.isLoading) {
                onLoaded?.invoke(adview.isCollapsible)
                // The view is detached from its previous parent first because a View can have only
                // one parent. runCatching absorbs the cast failure when there is no parent.
                runCatching {
                    val parent = adview.parent as ViewGroup
                    parent.removeView(adview)
                }
                runCatching {
                    this.adContainerView?.removeAllViews()
                    this.adContainerView?.addView(adview)
                }
            }
            return this
        }

        // Registering only on the build path ties pause, resume and destroy of the new view to the
        // activity.
        activity.lifecycle.addObserver(this)

        initAdWithId(idAds, isTop)
        return this
    }


    override fun destroy(adContainerView: ViewGroup?) {
        // Clearing the field makes the next init build and load a fresh banner instead of reusing
        // a destroyed one.
        adView?.destroy()
        adView = null
        runCatching {
            adContainerView?.removeAllViews()
        }
    }

    override fun onCreate(owner: LifecycleOwner) {
        super<DefaultLifecycleObserver>.onCreate(owner)
    }

    override fun onStart(owner: LifecycleOwner) {
        super<DefaultLifecycleObserver>.onStart(owner)
    }

    override fun onResume(owner: LifecycleOwner) {
        super<DefaultLifecycleObserver>.onResume(owner)
        adView?.resume()
    }

    override fun onPause(owner: LifecycleOwner) {
        adView?.pause()
        super<DefaultLifecycleObserver>.onPause(owner)
    }

    override fun onStop(owner: LifecycleOwner) {
        super<DefaultLifecycleObserver>.onStop(owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // Passing null destroys the view but leaves the container's children as they are.
        destroy(null)
        super<DefaultLifecycleObserver>.onDestroy(owner)
    }

    fun initAdWithId(idAds: List<String>, isTop: Boolean?) {
        // Only the head of the list is tried per call. An empty list or empty id ends the chain,
        // clears the container and reports onLoadFailed.
        val idAd = idAds.firstOrNull()
        if (idAd.isNullOrEmpty()) {
            runCatching {
                adContainerView?.removeAllViews()
            }
            onLoadFailed?.invoke()
            return
        }

        // Local to this attempt, so each recursive call starts with its own flag.
        var isLoaded = false
        val adView = AdView(activity)
        adView.adUnitId = idAd

        adView.adListener = object : AdListener() {
            override fun onAdClicked() {
                super.onAdClicked()
                AdManager.isClickAdsNextScreen = true
                AdManager.isClickAd = true

                val clickAdViewer = this@BannerAdUtils.adView
                if (clickAdViewer != null) {
                    // Clicks are logged only while the field still holds a view. The format is
                    // BANNER for a plain request and BANNER_COLLAPSIBLE when isTop is set.
                    Tracking.log(
                        "ad_click",
                        bundleOf(
                            "ad_format" to if (isTop == null) "BANNER" else "BANNER_COLLAPSIBLE",
                            "ad_platform" to "ADMOB",
                            "ad_network" to clickAdViewer.responseInfo?.loadedAdapterResponseInfo?.adSourceName,
                            "ad_unit_id" to clickAdViewer.adUnitId,
                            "placement" to tag,
                            "screen_name" to activity.getTopFragmentName()
                        )
                    )
                }
            }

            override fun onAdClosed() {
                super.onAdClosed()
                onCollapsed?.invoke()
                // Only collapsible banners resize the container on open and close.
                if (isTop != null) {
                    Log.d(tag, "CLOSED")
                    updateHeightAdView()
                }
            }

            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                super.onAdFailedToLoad(loadAdError)
                Log.d(tag, "ERROR: ${idAd} - ${loadAdError.message}")
                if (AdsUtils.isToast) {
                    Toast.makeText(activity, "$tag: Load Failed $idAd", Toast.LENGTH_SHORT).show()
                }

                // Fall back to the next ad unit id
                if (!isLoaded) {
                    // The identity check destroys the view only if the field still points at this
                    // attempt's view, so a newer banner stored by another call is left alone.
                    if (this@BannerAdUtils.adView === adView) {
                        this@BannerAdUtils.adView = null
                        adView.destroy()
                    }
                    // Recurses on the remaining ids. For example, [a, b, c] failing on a moves on
                    // to [b, c].
                    initAdWithId(idAds.drop(1), isTop)
                }
            }

            override fun onAdImpression() {
                super.onAdImpression()
                Log.d(tag, "IMPRESSION $idAd")

                if (AdsUtils.isToast) {
                    Toast.makeText(activity, "$tag: Showed", Toast.LENGTH_SHORT).show()
                }
            }

            override fun onAdLoaded() {
                super.onAdLoaded()
                isLoaded = true
                Log.d(tag, "LOADED $idAd")
                if (AdsUtils.isToast) {
                    Toast.makeText(activity, "$tag: Loaded $idAd", Toast.LENGTH_SHORT).show()
                }

                // Reads collapsibility from the field and reports false if the field is null.
                onLoaded?.invoke(this@BannerAdUtils.adView?.isCollapsible == true)

                this@BannerAdUtils.adView?.let { loadedAdView ->
                    runCatching {
                        val parent = loadedAdView.parent as ViewGroup
                        parent.removeView(loadedAdView)
                    }

                    runCatching {
                        adContainerView?.removeAllViews()
                        adContainerView?.addView(loadedAdView)
                    }
                }
            }

            override fun onAdOpened() {
                super.onAdOpened()
                if (isTop != null) {
                    Log.d(tag, "OPENED")
                    updateHeightAdView()
                }
            }

            private fun updateHeightAdView() {
                // Sets the container height from the ad height in dp converted to pixels. For
                // example, 50 dp at density 2.625 gives 131.25, which rounds to 131 px.
                if (this@BannerAdUtils.adView?.adSize == null) return
                val layout = adContainerView?.layoutParams ?: return
                val heightAd = this@BannerAdUtils.adView?.adSize?.height ?: 60
                layout.height = heightAd.dpToPx(activity)
                adContainerView?.layoutParams = layout
            }

            private fun Int.dpToPx(context: Context): Int {
                val density = context.resources.displayMetrics.density
                return (this * density).roundToInt()
            }
        }

        adView.setBackgroundColor(Color.WHITE)
        // Without a stored container, no ad size is set here.
        adContainerView?.let {
            adView.setAdSize(getAdSize(activity, it))
        }
        // Stored before loading so the listeners, the revenue callback and the loadAd call below
        // all reach this view through the field.
        this.adView = adView

        adView.setOnPaidEventListener { adValue ->
            Log.d(tag, "REVENUE $idAd")
            // Revenue takes the response info from the field at payout time, together with this
            // attempt's id and placement tag.
            AllAdsRevenueTracking.setRevenueAdmobEvent(
                activity,
                this@BannerAdUtils.adView?.responseInfo?.loadedAdapterResponseInfo,
                adValue,
                if (isTop == null) "BANNER" else "BANNER_COLLAPSIBLE",
                idAd,
                tag
            )
        }

        if (adView.isLoading) return
        Log.d(tag, "LOADING $idAd")

        if (AdsUtils.isToast) {
            Toast.makeText(activity, "$tag: Loading $idAd", Toast.LENGTH_SHORT).show()
        }
        Tracking.log(
            "ad_request",
            bundleOf(
                "ad_format" to if (isTop == null) "BANNER" else "BANNER_COLLAPSIBLE",
                "ad_platform" to "ADMOB",
                "ad_unit_id" to idAd,
                "placement" to this.tag,
            )
        )

        // When isTop is null a default request is sent. Otherwise isTop is passed to the
        // collapsible request builder.
        this@BannerAdUtils.adView?.loadAd(
            if (isTop == null)
                AdsUtils.getDefaultAdRequest(activity)
            else
                AdsUtils.getCollapseBannerAdRequest(activity, isTop)
        )
    }
}
