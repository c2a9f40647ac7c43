/*
 * Maps each SubscriptionType ordinal to a case number (WEEK 1, MONTH 2, YEAR 3) so a switch can
 * branch on it; every other ordinal stays 0. Each store catches NoSuchFieldError, so a missing
 * constant leaves its slot 0 instead of breaking class loading.
 */
package app.chat;

import com.core.adslib.sdk.iap.inapp.model.SubscriptionType;

public abstract class SubscriptionTypeMap {
    public static final int[] $SwitchMap$com$core$adslib$sdk$iap$inapp$model$SubscriptionType;

    static {
        int[] values = new int[SubscriptionType.values().length];
        try {
            values[SubscriptionType.WEEK.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            values[SubscriptionType.MONTH.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            values[SubscriptionType.YEAR.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$core$adslib$sdk$iap$inapp$model$SubscriptionType = values;
    }
}
