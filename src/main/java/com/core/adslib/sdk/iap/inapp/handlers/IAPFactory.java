package com.core.adslib.sdk.iap.inapp.handlers;

import androidx.annotation.NonNull;

import com.core.adslib.sdk.iap.app.base.BaseAppUI;
import com.core.adslib.sdk.iap.flow.FlowConfig;
import com.core.adslib.sdk.iap.inapp.base.IAPEngine;
import com.core.adslib.sdk.iap.inapp.model.IAPModel;
import com.core.adslib.sdk.iap.inapp.util.QUtils;
import com.qonversion.android.sdk.Qonversion;
import com.qonversion.android.sdk.dto.QonversionError;
import com.qonversion.android.sdk.dto.offerings.QOfferings;
import com.qonversion.android.sdk.listeners.QonversionOfferingsCallback;

/**
 * The purchase engine of one screen. When the screen starts it reads the user's entitlements and
 * the store's offerings ("vip01" at full price, "vip02" on sale), and hands the screen the store
 * config and the products with their prices.
 */
public class IAPFactory extends IAPEngine {
    private static final String OFFERING_FULL = "vip01";
    private static final String OFFERING_SALE = "vip02";

    private final BaseAppUI screen;

    public IAPFactory(BaseAppUI screen) {
        super(screen);
        this.screen = screen;
    }

    public IAPEngine get() {
        return this;
    }

    public IAPEngine getIAPEngine() {
        return this;
    }

    public void start() {
        restorePurchases();
        Qonversion.getShared().offerings(new QonversionOfferingsCallback() {
            @Override
            public void onSuccess(@NonNull QOfferings offerings) {
                screen.getIapConfig(new FlowConfig(QUtils.getIAPConfig(screen)));
                IAPModel model = QUtils.getIAPModel(
                        QUtils.getMapProductWithOffers(offerings, OFFERING_FULL, OFFERING_SALE), OFFERING_FULL);
                // QUtils takes every priced one-time product (remove-ads too) for a gem pack: the packs are
                // the products that it names for their gem type under this vip code.
                model.listIAPGemModel.removeIf(pack ->
                        !pack.productId.equalsIgnoreCase(QUtils.getProductId(pack.subscriptionType, OFFERING_FULL)));
                screen.getIapModel(model);
            }

            @Override
            public void onError(@NonNull QonversionError error) {
                screen.getIapConfig(new FlowConfig(QUtils.getIAPConfig(screen)));
                screen.getIapModel(null);
            }
        });
    }
}
