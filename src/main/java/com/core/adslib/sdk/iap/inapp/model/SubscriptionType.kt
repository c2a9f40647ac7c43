package com.core.adslib.sdk.iap.inapp.model

/**
 * What a store product is: the WEEK/MONTH/YEAR subscriptions (and their sale offers), the gem
 * packs (GEMnn, with X2 double-gem offers) and the remove-ads pack. WEEKLY, MONTHLY and YEARLY name
 * the subscriber tier whose unlock prices apply.
 */
enum class SubscriptionType {
    WEEK, MONTH, YEAR,
    WEEKLY_SALE, MONTHLY_SALE, YEARLY_SALE,
    WEEKLY, MONTHLY, YEARLY,
    GEM49, GEM149, GEM399, GEM999, GEM2999, GEM5999,
    GEM49_X2, GEM149_X2, GEM399_X2, GEM999_X2, GEM2999_X2, GEM5999_X2,
    REMOVE_ADS
}
