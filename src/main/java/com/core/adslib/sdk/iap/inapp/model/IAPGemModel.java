package com.core.adslib.sdk.iap.inapp.model;

import com.qonversion.android.sdk.dto.products.QProduct;

/** One gem pack on sale: its product, the gems it gives and its price. */
public class IAPGemModel {
    public QProduct qProduct;
    public String productId;
    public SubscriptionType subscriptionType;
    public int valueGemReward;
    public String priceSubscription;
    public double valueSub;
}
