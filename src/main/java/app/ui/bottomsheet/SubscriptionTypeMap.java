/*
 * Builds a table from each SubscriptionType ordinal to a fixed case number from 1 to 18, which
 * switch statements over that enum use. Each assignment catches NoSuchFieldError, so a constant
 * missing from the enum at run time leaves its slot at 0 instead of failing class initialisation.
 * Any constant not listed here also maps to 0.
 */
package app.ui.bottomsheet;

import com.core.adslib.sdk.iap.inapp.model.SubscriptionType;

public abstract class SubscriptionTypeMap {
    // Maps SubscriptionType ordinals to switch case indices.
    public static final int[] $SwitchMap$com$core$adslib$sdk$iap$inapp$model$SubscriptionType;

    static {
        // The table is sized to the enum's current constant count, and 0 means that no case
        // matches.
        int[] map = new int[SubscriptionType.values().length];
        try {
            // For example, if WEEK has ordinal 0, then map[0] becomes 1.
            map[SubscriptionType.WEEK.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            map[SubscriptionType.MONTH.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            map[SubscriptionType.YEAR.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {}
        try {
            map[SubscriptionType.WEEKLY_SALE.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {}
        try {
            map[SubscriptionType.MONTHLY_SALE.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {}
        try {
            map[SubscriptionType.YEARLY_SALE.ordinal()] = 6;
        } catch (NoSuchFieldError ignored) {}
        try {
            // The GEM values take cases 7 to 12, and their X2 forms take cases 13 to 18.
            map[SubscriptionType.GEM49.ordinal()] = 7;
        } catch (NoSuchFieldError ignored) {}
        try {
            map[SubscriptionType.GEM149.ordinal()] = 8;
        } catch (NoSuchFieldError ignored) {}
        try {
            map[SubscriptionType.GEM399.ordinal()] = 9;
        } catch (NoSuchFieldError ignored) {}
        try {
            map[SubscriptionType.GEM999.ordinal()] = 10;
        } catch (NoSuchFieldError ignored) {}
        try {
            map[SubscriptionType.GEM2999.ordinal()] = 11;
        } catch (NoSuchFieldError ignored) {}
        try {
            map[SubscriptionType.GEM5999.ordinal()] = 12;
        } catch (NoSuchFieldError ignored) {}
        try {
            map[SubscriptionType.GEM49_X2.ordinal()] = 13;
        } catch (NoSuchFieldError ignored) {}
        try {
            map[SubscriptionType.GEM149_X2.ordinal()] = 14;
        } catch (NoSuchFieldError ignored) {}
        try {
            map[SubscriptionType.GEM399_X2.ordinal()] = 15;
        } catch (NoSuchFieldError ignored) {}
        try {
            map[SubscriptionType.GEM999_X2.ordinal()] = 16;
        } catch (NoSuchFieldError ignored) {}
        try {
            map[SubscriptionType.GEM2999_X2.ordinal()] = 17;
        } catch (NoSuchFieldError ignored) {}
        try {
            map[SubscriptionType.GEM5999_X2.ordinal()] = 18;
        } catch (NoSuchFieldError ignored) {}
        // The field is assigned only after every slot is filled.
        $SwitchMap$com$core$adslib$sdk$iap$inapp$model$SubscriptionType = map;
    }
}
