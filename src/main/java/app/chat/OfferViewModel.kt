/*
 * Keeps reactive gem-store state and picks the subscription to offer for a given source. Loader
 * coroutines started from init and from load(IAPConfig?) fill the flows. Each offer flow combines
 * one index flow with gemSubscriptions through picker and is kept eagerly on an IO scope.
 * getSpecialOffer picks an offer type from the source and the user's status, takes the current
 * value of the matching offer flow and swaps in the doubled gem type. Because every derived flow
 * starts from a fixed initial value, calls made before the loaders finish can see null offers.
 */
package app.chat

import android.content.Context
import app.coroutines3.OnboardFragmentInjectionTarget as SubscriptionLoader
import app.createcharacter.DispatchingCollector
import app.floating.HolidayEvents
import app.offer.PurchaseActionHolder
import app.offer.SpecialOffer
import app.repository.SubscriptionRepository
import app.helpers.LanguageManager
import com.ralvitec.virtualcharacter.app.R
import com.ralvitec.virtualcharacter.app.domain.entity.GemSubscription
import com.ralvitec.virtualcharacter.app.domain.entity.Subscription
import com.ralvitec.virtualcharacter.app.domain.entity.SubscriptionTheme
import com.core.adslib.sdk.iap.inapp.model.IAPConfig
import com.core.adslib.sdk.iap.inapp.model.IAPModel
import com.core.adslib.sdk.iap.inapp.model.SubscriptionType
import com.core.adslib.sdk.iap.inapp.util.QUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * Holds the gem subscription flows and builds the special offer shown for a given source.
 */
class OfferViewModel(
    val applicationContext: Context,
    val userLoginRepository: UserSessionManager,
    val localUserDataSource: RewardChecker
) : SubscriptionRepository {

    /**
     * The SupervisorJob keeps one failing child, such as a loader, from cancelling the other
     * coroutines on this scope, including the eager flows below.
     */
    val scope: CoroutineScope = CoroutineScope(Dispatchers.IO.plus(SupervisorJob()))

    val selectedSubscription = MutableStateFlow<Any?>(null)

    val subscriptions = MutableStateFlow<List<GemSubscription>>(emptyList())

    val featuredSubscription = MutableStateFlow<GemSubscription?>(null)

    val gemSubscriptions = MutableStateFlow<List<GemSubscription>>(emptyList())

    val specialOfferIndex = MutableStateFlow(2)

    val holidayOfferIndex = MutableStateFlow(1)

    val premiumHolidayOfferIndex = MutableStateFlow(1)

    val newUserOfferIndex = MutableStateFlow(1)

    /**
     * Combined with the language flow, so the title is rebuilt when either the index or the
     * language changes.
     */
    val offerTitleIndex = MutableStateFlow(0)

    /** Title of the offer, starting with the localized "start dating now" text. */
    val offerTitle: StateFlow<String> =
        combine(offerTitleIndex, LanguageManager.languageFlow) { variant, lang -> DatingButtonTextCoroutine()(this, variant, lang) }
            .stateIn(scope, SharingStarted.Eagerly, getLocalizedContext().getString(R.string.start_dating_now))

    /**
     * Each value is passed through DispatchingCollector, and what that collector emits becomes
     * saleType.
     */
    val saleState = MutableStateFlow(0)

    /** The holiday calendar, and whether its sale is on (PremiumStatusHandler 0 copies one into the other). */
    val saleHelper = HolidayEvents
    val holidaySaleFlag = MutableStateFlow(false)

    /**
     * Until saleState drives TalmeVikFlow, the sale type reads as BIG_SALE.
     */
    val saleType: StateFlow<PurchaseActionHolder?> =
        flow<PurchaseActionHolder?> { saleState.collect(DispatchingCollector(this as FlowCollector<Any?>, 16)) }.stateIn(scope, SharingStarted.Eagerly, PurchaseActionHolder.BIG_SALE)

    /**
     * Each offer pairs its own index flow with a picker mode: special uses 3, holiday 2, premium
     * holiday 1, new user 0.
     */
    val specialOffer: StateFlow<GemSubscription?> =
        combine(specialOfferIndex, gemSubscriptions, picker(3))
            .stateIn(scope, SharingStarted.Eagerly, null)

    val holidayOffer: StateFlow<GemSubscription?> =
        combine(holidayOfferIndex, gemSubscriptions, picker(2))
            .stateIn(scope, SharingStarted.Eagerly, null)

    val premiumHolidayOffer: StateFlow<GemSubscription?> =
        combine(premiumHolidayOfferIndex, gemSubscriptions, picker(1))
            .stateIn(scope, SharingStarted.Eagerly, null)

    val newUserOffer: StateFlow<GemSubscription?> =
        combine(newUserOfferIndex, gemSubscriptions, picker(0))
            .stateIn(scope, SharingStarted.Eagerly, null)

    val purchaseState = MutableStateFlow(0)

    val purchaseResult = MutableStateFlow<Any?>(null)

    val purchaseResultFlow: StateFlow<Any?> = purchaseResult.asStateFlow()

    /**
     * The featured item, when present, goes first; for example, featured F with list [A, B] gives
     * [F, A, B], and a null featured gives [A, B].
     */
    val allSubscriptions: StateFlow<List<GemSubscription>> =
        combine(subscriptions, featuredSubscription) { list, featured -> listOfNotNull(featured) + list }
            .stateIn(scope, SharingStarted.Eagerly, emptyList())

    val gemSubscriptionsFlow: StateFlow<List<GemSubscription>> = gemSubscriptions.asStateFlow()

    /** The store config's offer settings, set by load(IAPConfig?) (the kind-7 block). */
    val offerGem = MutableStateFlow<SubscriptionTheme?>(null)
    val indexIapBoxStore = MutableStateFlow(0)
    val indexIapBoxEvent = MutableStateFlow(0)
    val indexIapAfterBuyEvent = MutableStateFlow(0)
    val indexIapAfterFirstPurchase = MutableStateFlow(0)
    val firstBuySale = MutableStateFlow(0)
    val typeShowDialogAfterFirstBuy = MutableStateFlow(0)

    /** The store's priced products, set by load(IAPModel?); the loader builds the lists from them. */
    val iapConfig = MutableStateFlow<IAPModel?>(null)

    /**
     * The last three members implement SubscriptionRepository; gemSubscriptionData hands out the
     * read-only view of gemSubscriptions.
     */
    override val subscriptionData = MutableStateFlow<List<Subscription>>(emptyList())
    override val gemSubscriptionData: StateFlow<List<GemSubscription>> get() = gemSubscriptionsFlow
    override val removeAdsProduct = MutableStateFlow<Subscription?>(null)

    // SubscriptionPicker (the Java selector) never suspends, so it runs without a continuation.
    private fun picker(mode: Int): suspend (Int, List<GemSubscription>) -> GemSubscription? =
        { index, list -> SubscriptionPicker(3, mode, null).invoke(index, list, null) as GemSubscription? }

    /**
     * Returns at once; the loader fills the flows later on the IO scope, and a null config is
     * handed to it unchanged.
     */
    override fun load(iapConfig: IAPConfig?) {
        scope.launch(block = SubscriptionLoader(iapConfig, this, null, 7) as suspend CoroutineScope.() -> Unit)
    }

    /**
     * A null model is ignored, so the last non-null model stays in iapConfig.
     */
    override fun load(iapModel: IAPModel?) {
        if (iapModel != null) iapConfig.value = iapModel
    }

    /**
     * Placed after the property initializers, so scope and every flow already exist when the
     * loader starts; moving this block above them would launch on an uninitialized scope.
     */
    init {
        scope.launch(block = SubscriptionLoader(6, this, null) as suspend CoroutineScope.() -> Unit)
    }

    /**
     * Builds a new context with the current language on each call, so offerTitle's initial value
     * uses the language at construction.
     */
    fun getLocalizedContext(): Context {
        return LanguageManager.attachLocale(applicationContext)
    }

    /**
     * Picks the offer type for [source] and returns the matching subscription with its doubled gem type,
     * or null when there is no offer.
     */
    override suspend fun getSpecialOffer(source: String): SpecialOffer? {
        val localUserDataSource = localUserDataSource
        // Checked in order: holiday needs both an active event and the holiday source, open-app
        // counts only for users who are not old, back-chat always gives LIMITED_OFFER, and
        // anything else takes the current sale type.
        val type: PurchaseActionHolder? =
            if (HolidayEvents.isHolidayEventActive() && source == "offer_from_holiday_sale") {
                PurchaseActionHolder.HOLIDAY_OFFER
            } else if (source == "offer_from_open_app" && !localUserDataSource.isOldUser()) {
                PurchaseActionHolder.NEW_USER_GEM_PACK
            } else if (source == "offer_from_back_chat") {
                PurchaseActionHolder.LIMITED_OFFER
            } else {
                (saleType).first()
            }
        // Only the saleType branch can give null, when the sale flow currently holds null.
        if (type == null) {
            return null
        }

        // For example, an old user from open-app with sale type BIG_SALE gets newUserOffer, while
        // a new user from open-app gets type NEW_USER_GEM_PACK with the specialOffer subscription.
        val subscription: GemSubscription? = if (type != PurchaseActionHolder.HOLIDAY_OFFER) {
            if (source == "offer_from_open_app" && localUserDataSource.isOldUser()) {
                (newUserOffer).first()
            } else {
                (specialOffer).first()
            }
        } else if (localUserDataSource.isPremiumUser()) {
            (premiumHolidayOffer).first()
        } else {
            (holidayOffer).first()
        }

        // first() on a StateFlow returns its current value without waiting, so this is null until
        // the picker has produced a match.
        if (subscription == null) {
            return null
        }
        // Every gem pack maps to its doubled variant
        val doubledType = when (subscription.subscriptionType) {
            // Base and already-doubled types both map to the doubled type, so an offer that is
            // already doubled stays the same, and any non-gem type makes the whole offer null.
            SubscriptionType.GEM49, SubscriptionType.GEM49_X2 -> SubscriptionType.GEM49_X2
            SubscriptionType.GEM149, SubscriptionType.GEM149_X2 -> SubscriptionType.GEM149_X2
            SubscriptionType.GEM399, SubscriptionType.GEM399_X2 -> SubscriptionType.GEM399_X2
            SubscriptionType.GEM999, SubscriptionType.GEM999_X2 -> SubscriptionType.GEM999_X2
            SubscriptionType.GEM2999, SubscriptionType.GEM2999_X2 -> SubscriptionType.GEM2999_X2
            SubscriptionType.GEM5999, SubscriptionType.GEM5999_X2 -> SubscriptionType.GEM5999_X2
            else -> return null
        }
        // copy keeps every other field and recomputes only the gem reward model for the doubled
        // type.
        val doubledSubscription = subscription.copy(
            subscriptionType = doubledType,
            gemRewardIAPGemModel = QUtils.getGemRewardIAPGemModel(null, doubledType)
        )
        // The title is read at call time, so it reflects the latest index and language.
        return SpecialOffer(type, doubledSubscription, offerTitle.value)
    }
}
