/*
 * Opens a BaseAppUI store screen, buys products through its iapFactory, and checks the premium,
 * remove-ads and subscription state. StoreScreen keeps the FlowConfig and IAPModel that the base
 * class hands it. openStore sets an Android id and idles the main looper so these arrive before
 * the checks, and buy idles again after each purchase. The billing behind Qonversion.shared is
 * unpaid unless a test swaps in PaidBilling. unpaid restores it after every test, because the
 * shared object outlives the test.
 */
package com.core.adslib.sdk

import android.os.Looper
import android.provider.Settings
import com.core.adslib.sdk.common.utils.AdsUtils
import com.core.adslib.sdk.iap.app.base.BaseAppUI
import com.core.adslib.sdk.iap.app.base.BaseOpenApplication
import com.core.adslib.sdk.iap.flow.FlowConfig
import com.core.adslib.sdk.iap.inapp.model.IAPModel
import com.core.adslib.sdk.iap.inapp.model.SubscriptionType
import com.core.adslib.sdk.iap.segment.model.AppUserInfo
import com.qonversion.android.sdk.QBilling
import com.qonversion.android.sdk.Qonversion
import com.qonversion.android.sdk.UnpaidBilling
import com.qonversion.android.sdk.dto.entitlements.QEntitlement
import com.qonversion.android.sdk.dto.products.QProduct
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The purchase engine of a store screen, over the Qonversion stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseOpenApplication::class)
class PurchaseEngineTest {
    /**
     * Records what the base class passes to its two hooks.
     */
    class StoreScreen : BaseAppUI() {
        var config: FlowConfig? = null
        var model: IAPModel? = null
        override fun getIapConfig(iapConfig: FlowConfig?) { config = iapConfig }
        override fun getIapModel(iapModel: IAPModel?) { model = iapModel }
    }

    /** A store where every purchase is paid: test code only. */
    private object PaidBilling : QBilling {
        /**
         * Entitlements bought so far, keyed by product id; as a field of an object, the map keeps
         * them across tests run in one process.
         */
        private val owned = mutableMapOf<String, QEntitlement>()
        /**
         * The same offerings as the unpaid billing, so buy finds the same products.
         */
        override fun offerings() = UnpaidBilling.offerings()
        override fun entitlements(): Map<String, QEntitlement> = owned
        override fun purchase(product: QProduct): Map<String, QEntitlement> {
            // Every purchase grants an active entitlement named after the product.
            owned[product.qonversionId] = QEntitlement(product.qonversionId, product.qonversionId, true)
            // The whole map is returned, so each purchase also reports all earlier ones.
            return owned
        }
    }

    @After
    fun unpaid() {
        Qonversion.shared.billing = UnpaidBilling
    }

    private fun openStore(): StoreScreen {
        val app = RuntimeEnvironment.getApplication()
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "0123456789abcdef")
        val screen = Robolectric.buildActivity(StoreScreen::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return screen
    }

    private fun StoreScreen.buy(productId: String, type: SubscriptionType) {
        // first throws NoSuchElementException if no offering has the id.
        val product = UnpaidBilling.offerings().values.flatten().first { it.qonversionId == productId }
        iapFactory!!.get().purchase(7, product, type, "test")
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun theStoreScreenGetsItsConfigAndPricesAndAnUnpaidPurchaseChangesNothing() {
        val screen = openStore()
        assertNotNull(screen.config!!.iapConfig)
        assertEquals("$9.99", screen.model!!.priceSubscriptionMonthly)
        assertFalse(AdsUtils.isPremium(screen))

        screen.buy("Q_monthly_vip01", SubscriptionType.MONTH)
        // An unpaid purchase leaves premium, subscription type and the purchase flag unset.
        assertFalse(AdsUtils.isPremium(screen))
        assertNull(AdsUtils.isSubscriptionType(screen))
        assertFalse(AppUserInfo().getAppUserInfo(screen).isPurchased)
    }

    @Test
    fun aPaidSubscriptionMakesThePremiumStateAndRemoveAdsItsOwn() {
        Qonversion.shared.billing = PaidBilling
        val screen = openStore()
        screen.buy("pack_remove_ad", SubscriptionType.REMOVE_ADS)
        assertTrue(AdsUtils.isRemoveAds(screen))
        // Remove-ads alone does not make the user premium.
        assertFalse(AdsUtils.isPremium(screen))

        screen.buy("Q_yearly_vip01", SubscriptionType.YEAR)
        assertTrue(AdsUtils.isPremium(screen))
        // The parameterless isPremium gives a state whose value must agree.
        assertTrue(AdsUtils.isPremium().value)
        assertEquals(SubscriptionType.YEAR, AdsUtils.isSubscriptionType(screen))
        assertTrue(AppUserInfo().getAppUserInfo(screen).isPurchased)
    }
}
