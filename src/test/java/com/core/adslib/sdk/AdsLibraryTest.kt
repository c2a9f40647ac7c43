/*
 * Starts the ads library under BaseOpenApplication with an activity and an Android id. The tests
 * check which ad slots load, when the resume interstitial is requested, how the user flow is
 * chosen and what the store config defaults give. adSettings writes ad ids and per-slot flags into
 * the baselib_settings preferences before any AdManager call that reads them. The main looper is
 * idled by hand, because Robolectric runs posted work only then; this lets loads fail and
 * callbacks arrive.
 */
package com.core.adslib.sdk

import android.content.Context
import android.os.Looper
import android.provider.Settings
import android.widget.FrameLayout
import java.time.Duration
import androidx.fragment.app.FragmentActivity
import androidx.startup.InitializationProvider
import com.core.adslib.sdk.ads.AdManager
import com.core.adslib.sdk.ads.base.Ads
import com.core.adslib.sdk.common.utils.AdsUtils
import com.core.adslib.sdk.common.utils.CacheSharedPreferences
import com.core.adslib.sdk.common.utils.RemoteConfigManager
import com.core.adslib.sdk.iap.app.base.BaseOpenApplication
import com.core.adslib.sdk.iap.inapp.model.Config
import com.core.adslib.sdk.iap.inapp.model.SubscriptionType
import com.core.adslib.sdk.iap.inapp.util.QUtils
import com.qonversion.android.sdk.Qonversion
import com.qonversion.android.sdk.dto.QonversionError
import com.qonversion.android.sdk.dto.offerings.QOfferings
import com.qonversion.android.sdk.listeners.QonversionOfferingsCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config as RoboConfig

/** The ads library as the app starts it: what a user with no purchase is shown, and the store config. */
@RunWith(RobolectricTestRunner::class)
@RoboConfig(application = BaseOpenApplication::class)
class AdsLibraryTest {
    private lateinit var activity: FragmentActivity

    @Before
    fun start() {
        // As MainApplication sets them at start.
        CacheSharedPreferences.init(RuntimeEnvironment.getApplication())
        // Neither test ads nor toasts.
        AdsUtils.isTest = false
        AdsUtils.isToast = false
        // setup takes the activity through create, start and resume.
        activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // Every device has an Android id; Robolectric's has none until one is set.
        Settings.Secure.putString(activity.contentResolver, Settings.Secure.ANDROID_ID, "0123456789abcdef")
    }

    /** The ad config that the ads library syncs, as the local settings hold it. */
    private fun adSettings(vararg values: Pair<String, String>) {
        // commit writes synchronously, so the values are in place for the next AdManager call.
        val editor = activity.getSharedPreferences("baselib_settings", Context.MODE_PRIVATE).edit()
        values.forEach { (key, value) -> editor.putString(key, value) }
        editor.commit()
    }

    @Test
    fun withNoPurchaseTheAllowedSlotsRequestAdsFromEachIdInTurn() {
        // A slot key holds a comma-separated list of ids: two for the interstitial, one for the
        // native slot.
        adSettings("IDInApp_Interstitial1" to "inter-1,inter-2", "IDInApp_Native3" to "native-1")
        assertFalse(AdsUtils.isPremium(activity))
        assertFalse(AdsUtils.isRemoveAds(activity))

        // initInterHome gives null when the slot may not load, and the !! then fails the test.
        val inter = AdManager.initInterHome(activity)!!
        inter.load(activity)
        // Still LOADING right after load, because the looper has not run yet.
        assertEquals(Ads.State.LOADING, inter.state.value)

        // initNativeChat returns whether it started, and files the ad in listNativeAd under the
        // given key.
        assertTrue(AdManager.initNativeChat(activity, "chat"))
        val native = AdManager.listNativeAd.value["chat"]!!
        assertEquals(Ads.State.LOADING, native.state.value)

        // The stand-in fills no request: each id is tried, then the slot reports the failure.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(Ads.State.LOAD_ERROR, inter.state.value)
        assertEquals(Ads.State.LOAD_ERROR, native.state.value)
        // A failed native slot keeps no ad.
        assertNull(native.ads)
        // With Remote Config's defaults, a returning user is shown the resume interstitial.
        assertTrue(RemoteConfigManager.isAdResume(activity))
    }

    @Test
    fun comingBackToTheAppAsksForTheResumeInterstitial() {
        val app = RuntimeEnvironment.getApplication() as BaseOpenApplication
        // A device starts the manifest's providers with the process; Robolectric leaves that to the test.
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.ralvitec.virtualcharacter.app.androidx-startup")
        val commands = mutableListOf<Boolean>()
        // Unconfined runs the collector on the emitting thread, so each command is recorded as
        // soon as it is emitted.
        val collector = CoroutineScope(Dispatchers.Unconfined).launch {
            app.appOpenManager!!.commandShowInterResumed.collect { commands += it }
        }
        // The user leaves the app and comes back to the screen they were on.
        val screen = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        shadowOf(Looper.getMainLooper()).idle()
        // Commands from opening the screen are counted here and left out of the check.
        val before = commands.size
        screen.pause().stop()
        // Two seconds of main-looper time pass while the app is in the background.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        screen.start().resume()
        shadowOf(Looper.getMainLooper()).idle()
        // Cancelled before the check so the collector does not outlive the test.
        collector.cancel()
        // Coming back must give exactly one command, and it must be true.
        assertEquals(listOf(true), commands.drop(before))
    }

    @Test
    fun aUserFlowTheAppConvertedToOutranksRemoteConfig() {
        // Hybrid while no flow has been converted.
        assertEquals(RemoteConfigManager.UserFlow.Hybrid, RemoteConfigManager.userFlow)
        CacheSharedPreferences.convertUserFlow(RemoteConfigManager.UserFlow.IAP)
        assertEquals(RemoteConfigManager.UserFlow.IAP, RemoteConfigManager.userFlow)
    }

    @Test
    fun aSlotFlaggedOffOrRemoveAdsKeepsItsSlotFromLoading() {
        // The flag list has 17 entries; only the third, index 2, is 0.
        adSettings(
            "IDInApp_Interstitial1" to "inter-1", "IDInApp_Banner1" to "banner-1", "IDInApp_Native2" to "native-2",
            "IDInApp_Reward1" to "reward-1",
            // flags by slot index: 2 is the home interstitial
            "flag_ads_10" to "1,1,0,1,1,1,1,1,1,1,1,1,1,1,1,1,1"
        )
        // The home interstitial is switched off by its flag, while the rewarded slot still starts.
        assertNull(AdManager.initInterHome(activity))
        assertNotNull(AdManager.initRewardHome(activity))

        // Remove-ads then blocks the banner and the native slot; the native ad is neither started
        // nor filed in listNativeAd.
        AdsUtils.setRemoveAds(activity, true)
        assertNull(AdManager.initBannerHome(activity, FrameLayout(activity), null))
        assertFalse(AdManager.initNativeDiscover(activity, "discover"))
        assertNull(AdManager.listNativeAd.value["discover"])
        // Remove-ads does not cover the rewarded ad, which the user asks for.
        assertNotNull(AdManager.initRewardHome(activity))
        // Remove-ads also turns off the resume interstitial, which the first test saw turned on.
        assertFalse(RemoteConfigManager.isAdResume(activity))
    }

    @Test
    fun theStoreConfigDefaultsGiveTheUnlockPricesAndGemPacks() {
        val config = QUtils.getIAPConfig(activity)
        assertEquals(Config(1, listOf(1, 6, 10, 21, 55, 60, 60, 60)), config.count_free_unlock_photo!!.normal)
        assertEquals(Config(0, listOf(10, 21, 55, 60, 80, 80, 80, 80)), config.count_free_unlock_video!!.yearly)
        assertEquals(Config(0, listOf(50)), config.count_free_create_character!!.weekly)
        assertEquals(Config(1, listOf(100)), config.count_free_generate_photo_character!!.monthly)
        assertEquals(listOf(5, 5, 15, 5, 5, 5, 25), config.gem_reward_retention.map { it.gem })
        // No device is premium by its id.
        assertTrue(config.device_id_premium.isEmpty())

        var offerings: QOfferings? = null
        Qonversion.shared.offerings(object : QonversionOfferingsCallback {
            override fun onSuccess(offerings_: QOfferings) { offerings = offerings_ }
            // An error leaves offerings null, so the !! below fails the test.
            override fun onError(error: QonversionError) {}
        })
        // Idling delivers the offerings callback.
        shadowOf(Looper.getMainLooper()).idle()
        // Product map with offers for the two given ids; the model is built for vip01.
        val products = QUtils.getMapProductWithOffers(offerings!!, "vip01", "vip02")
        val model = QUtils.getIAPModel(products, "vip01")
        // Only products whose id starts with ai_friend_ are counted as gem packs, each keyed by
        // its type with its gem reward.
        val packs = model.listIAPGemModel.filter { it.productId.startsWith("ai_friend_") }
            .associate { it.subscriptionType to it.valueGemReward }
        assertEquals(
            mapOf(
                SubscriptionType.GEM49 to 50, SubscriptionType.GEM149 to 150, SubscriptionType.GEM399 to 400,
                SubscriptionType.GEM999 to 1000, SubscriptionType.GEM2999 to 3000, SubscriptionType.GEM5999 to 6000
            ),
            packs
        )
        // The model gives prices as display strings.
        assertEquals("$4.99", model.priceSubscriptionWeekly)
        assertEquals("$2.99", model.priceSubRemoveAds)
    }
}
