/*
 * Decides, for each ad slot, whether an ad may be created and loaded, using premium and remove-ads
 * status, a per-slot flag from AdsUtils that must equal exactly 1, and a list of ad ids.
 * Interstitials and the chat banner are cached in properties and reused with fresh ids, while the
 * home and onboarding banners are built anew on every call. Native ads live in a StateFlow map
 * keyed by placement, and each native init function registers its placement and then loads only
 * when no registered native ad is loading. Two flows derived from that map gate loading and expose
 * the preferred native ad through getNativeAd. showInterHome spaces home interstitials with a
 * private call counter and a minimum delay since the last full-screen ad.
 */
package com.core.adslib.sdk.ads

import android.annotation.SuppressLint
import android.view.Gravity
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.core.adslib.sdk.ads.admob.BannerAdUtils
import com.core.adslib.sdk.ads.admob.InterstitialAdUtils
import com.core.adslib.sdk.ads.admob.NativeAdUtils
import com.core.adslib.sdk.ads.admob.RewardAdUtils
import com.core.adslib.sdk.ads.base.Ads
import com.core.adslib.sdk.ads.base.BaseAds
import com.core.adslib.sdk.ads.base.BaseBannerAd
import com.core.adslib.sdk.ads.base.BaseFullScreenAd
import com.core.adslib.sdk.application.AppContext
import com.core.adslib.sdk.common.utils.AdsUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

/**
 * The suppression covers this object holding ad helpers, some built with an activity; only
 * bannerChat is dropped when its activity is destroyed.
 */
@SuppressLint("StaticFieldLeak")
object AdManager {
    @JvmStatic
    var interAd: InterstitialAdUtils? = null
        /**
         * Written only by initInterHome; showInterHome shows it or invokes its onDismissAd.
         */
        private set
    /**
     * Counts showInterHome calls that reached the spacing check; it lives only in memory, so it
     * restarts at 0 with the process.
     */
    private var countEditor = 0
    /**
     * Created eagerly with an empty id list; initRewardHome supplies the ids before use.
     */
    @JvmStatic
    val rewardAd = RewardAdUtils("RewardHome", emptyList(), true)

    @JvmStatic
    var interAdResumed: InterstitialAdUtils? = null
        /**
         * Written only by initInterResume, which reuses the instance and updates its ids.
         */
        private set
    @JvmStatic
    var bannerChat: BaseBannerAd? = null
        /**
         * Set by initBannerChat and reset to null when the activity that created it is destroyed.
         */
        private set
    @JvmStatic
    var interAdOnboard: InterstitialAdUtils? = null
        private set
    /**
     * Writers replace the whole map instead of calling put on it, because a StateFlow skips a
     * value equal to its current one, so an in-place change would not reach isAvailableLoad or
     * nativeAd.
     */
    @JvmField
    val listNativeAd = MutableStateFlow(HashMap<String, NativeAdUtils>())

    // True when no registered native ad is currently loading
    private val isAvailableLoad = listNativeAd.flatMapLatest { list ->
        val listState = list.values.map { it.state }
        // With no placements registered loading is allowed; flatMapLatest re-subscribes to the new
        // set of state flows each time the map is replaced, and stateIn with Eagerly keeps value
        // readable synchronously.
        if (listState.isEmpty()) flowOf(true)
        else combine(listState) { listValueState -> listValueState.none { it == Ads.State.LOADING } }
    }.distinctUntilChanged().stateIn(scope = CoroutineScope(Dispatchers.Default), started = SharingStarted.Eagerly, initialValue = true)

    // Newest loaded (else newest showing) native ad, paired with whether an ad is available or still loading
    private val nativeAd = combine(AdsUtils.isPremium(), listNativeAd) { a, b -> Pair(a, b) }.flatMapLatest {
        val isPremium = it.first
        val listNativeAd = it.second
        // Premium short-circuits to no ad and not loading, whatever the map holds.
        if (isPremium) flowOf(Pair(null, false))
        else {
            // Each state is paired with its NativeAdUtils so the chosen ad object, not just its
            // state, can be returned.
            val listState = listNativeAd.values.map { it.state.map { value -> Pair(value, it) } }
            if (listState.isEmpty()) flowOf(Pair(null, false))
            else combine(listState) { listValueState ->
                val stateLoaded =
                    listValueState.filter { it.first is Ads.State.LOADED }.maxByOrNull { (it.first as Ads.State.LOADED).time }?.second
                // Only the newest LOADED entry is tried; if its ads is null the code falls to
                // SHOWING, not to an older LOADED one. For example, A LOADED at 100 and B LOADED
                // at 200 picks B.
                if (stateLoaded?.ads != null) Pair(stateLoaded, true)
                else {
                    val stateShowing =
                        listValueState.filter { it.first is Ads.State.SHOWING }.maxByOrNull { (it.first as Ads.State.SHOWING).time }?.second
                    if (stateShowing?.ads != null) Pair(stateShowing, true)
                    else Pair(null, listValueState.any { it.first is Ads.State.LOADING })
                }
            }
        }
    }.distinctUntilChanged().stateIn(scope = CoroutineScope(Dispatchers.Default), started = SharingStarted.Eagerly, initialValue = Pair(null, false))

    @JvmField
    var isClickAd = false
    @JvmField
    var isClickAdsNextScreen = false

    /**
     * Init Inter Ad Home => null when ads were removed or premium
     */
    @JvmStatic
    fun initInterHome(activity: FragmentActivity): InterstitialAdUtils? {
        // Slot flag 2 is read again inside showInterHome before showing.
        if (AdsUtils.isPremium(activity) || AdsUtils.isRemoveAds(activity) || AdsUtils.getFlagAds(activity, 2) != 1) return null

        val listId = AdsUtils.getInterHome(activity).toList()
        // An empty id list returns null but leaves any earlier interAd in place.
        if (listId.isEmpty()) return null

        if (interAd == null) {
            // The instance is reused afterwards, so showInterHome always acts on the same object
            // as long as ids exist.
            interAd = InterstitialAdUtils("InterHome", listId, false)
        } else interAd?.updateAdsId(listId)
        return interAd
    }

    /**
     * Init Inter Ad Onboard => null when premium
     */
    @JvmStatic
    fun initInterOnboard(activity: FragmentActivity): InterstitialAdUtils? {
        // Onboarding checks premium and flag 9 only; remove-ads does not block it.
        if (AdsUtils.isPremium(activity)) return null

        if (AdsUtils.getFlagAds(activity, 9) != 1) return null

        val listId = AdsUtils.getInterOnboard(activity).toList()
        if (listId.isEmpty()) return null

        if (interAdOnboard == null) {
            interAdOnboard = InterstitialAdUtils("InterOnboard", listId, false)
        } else interAdOnboard?.updateAdsId(listId)
        return interAdOnboard
    }

    /**
     * Init Inter Ad Resume => null when premium
     */
    @JvmStatic
    fun initInterResume(activity: FragmentActivity): InterstitialAdUtils? {
        // Like onboarding, resume ignores remove-ads and depends on premium and flag 11.
        if (AdsUtils.isPremium(activity)) return null

        if (AdsUtils.getFlagAds(activity, 11) != 1) return null

        val listId = AdsUtils.getInterResume(activity).toList()
        if (listId.isEmpty()) return null

        if (interAdResumed == null) {
            interAdResumed = InterstitialAdUtils("InterResume", listId, false)
        } else interAdResumed?.updateAdsId(listId)
        return interAdResumed
    }

    /**
     * Init Banner Home  => null when ads were removed or premium
     */
    @JvmStatic
    fun initBannerHome(activity: FragmentActivity, container: ViewGroup, isTop: Boolean?): BaseBannerAd? {
        if (AdsUtils.isPremium(activity) || AdsUtils.isRemoveAds(activity) || AdsUtils.getFlagAds(activity, 1) != 1) return null

        val listId = AdsUtils.getBannerHome1(activity).toList()
        if (listId.isEmpty()) return null

        // A new BannerAdUtils is built on each call and is not stored here, so the caller owns the
        // returned banner.
        return BannerAdUtils("BannerHome", activity).init(container, listId, isTop)
    }

    /**
     *  Init Banner Onboarding => null when ads were removed or premium
     */
    fun initBannerOnboard(activity: FragmentActivity, container: ViewGroup): BaseBannerAd? {
        if (AdsUtils.isPremium(activity) || AdsUtils.isRemoveAds(activity) || AdsUtils.getFlagAds(activity, 8) != 1) return null

        val listId = AdsUtils.getBannerOtherAds(activity).toList()
        if (listId.isEmpty()) return null

        // Passes null for isTop, leaving placement to BannerAdUtils.
        return BannerAdUtils("BannerOnboard", activity).init(container, listId, null)
    }


    /**
     * Init Banner Chat  => null when ads were removed or premium
     */
    @JvmStatic
    fun initBannerChat(activity: FragmentActivity, container: ViewGroup, isTop: Boolean?): BaseBannerAd? {
        if (AdsUtils.isPremium(activity) || AdsUtils.isRemoveAds(activity) || AdsUtils.getFlagAds(activity, 3) != 1) return null

        val listId = AdsUtils.getBannerHome2(activity).toList()
        if (listId.isEmpty()) return null

        // The chat banner is created with Gravity.TOP and dropped when its activity is destroyed.
        // Later calls re-run init with the new container and ids.
        if (bannerChat == null) {
            val banner = BannerAdUtils("BannerChat", activity, Gravity.TOP)
            bannerChat = banner
            // The identity check makes the observer clear only the banner it registered with,
            // never one stored later.
            activity.lifecycle.addObserver(LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_DESTROY && bannerChat === banner) bannerChat = null
            })
        }
        bannerChat?.init(container, listId, isTop)
        return bannerChat
    }

    @JvmStatic
    fun initRewardHome(activity: FragmentActivity): RewardAdUtils? {
        // Reward depends only on flag 0; premium and remove-ads do not block it.
        if (AdsUtils.getFlagAds(activity, 0) != 1) return null

        val listId = AdsUtils.getRewardHome(activity).toList()
        if (listId.isEmpty()) return null

        // Updates the shared rewardAd, so every caller receives the same instance.
        rewardAd.updateAdsId(listId)
        return rewardAd
    }

    /**
     * Shows the home interstitial once every getCountEditor calls when the delay since the last ad has passed,
     * otherwise reports a dismiss.
     */
    @JvmStatic
    fun showInterHome(activity: FragmentActivity) {
        // Each path that shows nothing still invokes onDismissAd(false) so the caller's follow-up
        // runs; if interAd is null nothing is invoked at all.
        if (AdsUtils.isPremium(activity) || AdsUtils.isRemoveAds(activity)) {
            interAd?.onDismissAd?.invoke(false)
            return
        }

        // This zero check also guards the modulo below, which would throw ArithmeticException with
        // a divisor of 0.
        if (AdsUtils.getCountEditor(activity) == 0) {
            interAd?.onDismissAd?.invoke(false)
            return
        }

        if (AdsUtils.isCheckCountClickAvailable(activity)) {
            val editorCount = AdsUtils.getCountEditor(activity)
            val isDivisibleCount = countEditor % editorCount == 0
            // The delay is in seconds and lastTimeShowAds in milliseconds; a delay of 30 requires
            // at least 30000 ms since the last full-screen ad.
            val isValidDelay = System.currentTimeMillis() - BaseFullScreenAd.lastTimeShowAds >= AdsUtils.getAdsTimeDelay(AppContext.get().context) * 1000L
            if (isDivisibleCount) {
                if (isValidDelay) {
                    // The counter moves past the multiple before show, so the next few calls are
                    // skipped even if showing fails.
                    countEditor++
                    if (AdsUtils.getFlagAds(activity, 2) == 1) interAd?.show(activity)
                    else interAd?.onDismissAd?.invoke(false)
                } else interAd?.onDismissAd?.invoke(false)
            } else {
                // With a count of 3 starting at 0: call 1 shows (0 becomes 1), calls 2 and 3
                // dismiss (to 3), call 4 shows again.
                countEditor++
                interAd?.onDismissAd?.invoke(false)
            }
        } else interAd?.onDismissAd?.invoke(false)
    }

    /**
     * Init Native Language 1 => false when ads were removed or premium
     */
    fun initNativeLanguage1(activity: FragmentActivity, placement: String, isFirstFlow: Boolean): Boolean {
        // Slot flag 7 governs the first language native.
        if (AdsUtils.isPremium(activity) || AdsUtils.isRemoveAds(activity) || AdsUtils.getFlagAds(activity, 7) != 1) return false
        val mapNativeAd = listNativeAd.value
        if (mapNativeAd[placement] == null) {
            // The placement is registered even when no load follows, so nativeAd can pick it up
            // later.
            listNativeAd.value = hashMapOf<String, NativeAdUtils>().apply { putAll(mapNativeAd); put(placement, NativeAdUtils(placement)) }
        }
        // Returns true without loading while the gate reports a native ad LOADING; the gate
        // updates asynchronously on Dispatchers.Default, so right after the map is replaced it may
        // still reflect the previous map.
        if (!isAvailableLoad.value) return true
        val listId = if (isFirstFlow) AdsUtils.getNativeLanguage1First(activity).toList() else AdsUtils.getNativeLanguage1Second(activity).toList()
        // An empty id list returns false, but the placement stays registered.
        if (listId.isEmpty()) return false
        // Reads the map again to reach the instance just registered or already present for this
        // placement.
        listNativeAd.value[placement]?.load(activity, listId, false)
        return true
    }

    /**
     * Init Native Language 2 => false when ads were removed or premium
     */
    fun initNativeLanguage2(activity: FragmentActivity, placement: String, isFirstFlow: Boolean): Boolean {
        // Same flow as the first language native, gated by flag 4 and using the second language
        // ids.
        if (AdsUtils.isPremium(activity) || AdsUtils.isRemoveAds(activity) || AdsUtils.getFlagAds(activity, 4) != 1) return false
        val mapNativeAd = listNativeAd.value
        if (mapNativeAd[placement] == null) {
            listNativeAd.value = hashMapOf<String, NativeAdUtils>().apply { putAll(mapNativeAd); put(placement, NativeAdUtils(placement)) }
        }
        if (!isAvailableLoad.value) return true
        val listId = if (isFirstFlow) AdsUtils.getNativeLanguage2First(activity).toList() else AdsUtils.getNativeLanguage2Second(activity).toList()
        if (listId.isEmpty()) return false
        listNativeAd.value[placement]?.load(activity, listId, false)
        return true
    }

    /**
     * Init Native Onboarding 1
     * => isFirstFlow picks the first or second flow ad ids
     *
     * False when ads were removed or premium
     */
    @JvmStatic
    fun initNativeOnboard1(activity: FragmentActivity, placement: String, isFullScreen: Boolean, isFirstFlow: Boolean): Boolean {
        // Flag 5 gates this slot, and isFullScreen is passed straight to load.
        if (AdsUtils.isPremium(activity) || AdsUtils.isRemoveAds(activity) || AdsUtils.getFlagAds(activity, 5) != 1) return false
        val mapNativeAd = listNativeAd.value
        if (mapNativeAd[placement] == null) {
            listNativeAd.value = hashMapOf<String, NativeAdUtils>().apply { putAll(mapNativeAd); put(placement, NativeAdUtils(placement)) }
        }
        if (!isAvailableLoad.value) return true
        val listId = if (isFirstFlow) AdsUtils.getNativeOnboarding1FirstAds(activity).toList() else AdsUtils.getNativeOnboarding1SecondAds(activity).toList()
        if (listId.isEmpty()) return false
        listNativeAd.value[placement]?.load(activity, listId, isFullScreen)
        return true
    }

    /**
     * Init Native Onboarding 2
     * => isFirstFlow picks the first or second flow ad ids
     *
     * False when ads were removed or premium
     */
    @JvmStatic
    fun initNativeOnboard2(activity: FragmentActivity, placement: String, isFullScreen: Boolean, isFirstFlow: Boolean): Boolean {
        // Flag 6 gates this slot, with the same register, gate and load order.
        if (AdsUtils.isPremium(activity) || AdsUtils.isRemoveAds(activity) || AdsUtils.getFlagAds(activity, 6) != 1) return false
        val mapNativeAd = listNativeAd.value
        if (mapNativeAd[placement] == null) {
            listNativeAd.value = hashMapOf<String, NativeAdUtils>().apply { putAll(mapNativeAd); put(placement, NativeAdUtils(placement)) }
        }
        if (!isAvailableLoad.value) return true
        val listId = if (isFirstFlow) AdsUtils.getNativeOnboarding2FirstAds(activity).toList() else AdsUtils.getNativeOnboarding2SecondAds(activity).toList()
        if (listId.isEmpty()) return false
        listNativeAd.value[placement]?.load(activity, listId, isFullScreen)
        return true
    }

    /**
     * Init Native Onboarding 3
     * => isFirstFlow picks the first or second flow ad ids
     *
     * False when ads were removed or premium
     */
    @JvmStatic
    fun initNativeOnboard3(activity: FragmentActivity, placement: String, isFullScreen: Boolean, isFirstFlow: Boolean): Boolean {
        // Flag 12 gates the third onboarding native.
        if (AdsUtils.isPremium(activity) || AdsUtils.isRemoveAds(activity) || AdsUtils.getFlagAds(activity, 12) != 1) return false
        val mapNativeAd = listNativeAd.value
        if (mapNativeAd[placement] == null) {
            listNativeAd.value = hashMapOf<String, NativeAdUtils>().apply { putAll(mapNativeAd); put(placement, NativeAdUtils(placement)) }
        }
        if (!isAvailableLoad.value) return true
        val listId = if (isFirstFlow) AdsUtils.getNativeOnboarding3FirstAds(activity).toList() else AdsUtils.getNativeOnboarding3SecondAds(activity).toList()
        if (listId.isEmpty()) return false
        listNativeAd.value[placement]?.load(activity, listId, isFullScreen)
        return true
    }

    /**
     * Exposes the derived flow as read-only; the Pair holds the chosen ad, or null, and whether an
     * ad is usable or still loading.
     */
    fun getNativeAd(): StateFlow<Pair<BaseAds?, Boolean>> {
        return nativeAd
    }

    /**
     * Init AI Chat Native => false when ads were removed or premium
     */
    @JvmStatic
    fun initNativeChat(activity: FragmentActivity, placement: String): Boolean {
        // Flag 14 gates this slot, and its ids come from getNativeChat.
        if (AdsUtils.isPremium(activity) || AdsUtils.isRemoveAds(activity) || AdsUtils.getFlagAds(activity, 14) != 1) return false
        val mapNativeAd = listNativeAd.value
        if (mapNativeAd[placement] == null) {
            listNativeAd.value = hashMapOf<String, NativeAdUtils>().apply { putAll(mapNativeAd); put(placement, NativeAdUtils(placement)) }
        }
        if (!isAvailableLoad.value) return true
        val listId = AdsUtils.getNativeChat(activity).toList()
        if (listId.isEmpty()) return false
        listNativeAd.value[placement]?.load(activity, listId, false)
        return true
    }

    /**
     * Init Box Chat Native => false when ads were removed or premium
     */
    @JvmStatic
    fun initNativeInChat(activity: FragmentActivity, placement: String): Boolean {
        // Flag 13 gates this slot, and its ids come from getNativeValvaLio.
        if (AdsUtils.isPremium(activity) || AdsUtils.isRemoveAds(activity) || AdsUtils.getFlagAds(activity, 13) != 1) return false
        val mapNativeAd = listNativeAd.value
        if (mapNativeAd[placement] == null) {
            listNativeAd.value = hashMapOf<String, NativeAdUtils>().apply { putAll(mapNativeAd); put(placement, NativeAdUtils(placement)) }
        }
        if (!isAvailableLoad.value) return true
        val listId = AdsUtils.getNativeValvaLio(activity).toList()
        if (listId.isEmpty()) return false
        listNativeAd.value[placement]?.load(activity, listId, false)
        return true
    }

    /**
     * Init Native Discover => false when ads were removed or premium
     */
    @JvmStatic
    fun initNativeDiscover(activity: FragmentActivity, placement: String): Boolean {
        // Flag 15 gates the discover native.
        if (AdsUtils.isPremium(activity) || AdsUtils.isRemoveAds(activity) || AdsUtils.getFlagAds(activity, 15) != 1) return false
        val mapNativeAd = listNativeAd.value
        if (mapNativeAd[placement] == null) {
            listNativeAd.value = hashMapOf<String, NativeAdUtils>().apply { putAll(mapNativeAd); put(placement, NativeAdUtils(placement)) }
        }
        if (!isAvailableLoad.value) return true
        val listId = AdsUtils.getNativeDiscover(activity).toList()
        if (listId.isEmpty()) return false
        listNativeAd.value[placement]?.load(activity, listId, false)
        return true
    }

    /**
     * Init Native Resume => false when ads were removed or premium
     */
    @JvmStatic
    fun initNativeResume(activity: FragmentActivity, placement: String): Boolean {
        // Flag 16 gates the resume native, separate from flag 11 used by the resume interstitial.
        if (AdsUtils.isPremium(activity) || AdsUtils.isRemoveAds(activity) || AdsUtils.getFlagAds(activity, 16) != 1) return false
        val mapNativeAd = listNativeAd.value
        if (mapNativeAd[placement] == null) {
            listNativeAd.value = hashMapOf<String, NativeAdUtils>().apply { putAll(mapNativeAd); put(placement, NativeAdUtils(placement)) }
        }
        if (!isAvailableLoad.value) return true
        val listId = AdsUtils.getNativeResume(activity).toList()
        if (listId.isEmpty()) return false
        // Loads without full screen, as every single-list native here does.
        listNativeAd.value[placement]?.load(activity, listId, false)
        return true
    }
}
