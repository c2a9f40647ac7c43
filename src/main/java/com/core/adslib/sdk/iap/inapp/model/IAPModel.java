package com.core.adslib.sdk.iap.inapp.model;

import com.qonversion.android.sdk.dto.products.QProduct;

import java.util.ArrayList;
import java.util.List;

/**
 * The store's products and their prices as the store screens show them, filled by
 * QUtils.getIAPModel from the offerings: the full-price products and the sale ("limit") ones.
 * Prices are the store's formatted text; values are price micros.
 */
public class IAPModel {
    public QProduct qProductWeekly, qProductMonthly, qProductYearly, qProductLifeTime;
    public QProduct qProductWeeklySale, qProductMonthlySale, qProductYearlySale, qProductLifeTimeSale;
    public QProduct qProductRemoveAds;

    public String priceSubscriptionWeekly = "", priceSubscriptionMonthly = "", priceSubscriptionYearly = "";
    public String priceSubscriptionWeeklySale = "", priceSubscriptionMonthlySale = "", priceSubscriptionYearlySale = "";
    public String priceProduct = "", priceProductSale = "", priceSubRemoveAds = "";
    public String priceCurrencyCode = "";

    public double valueSubWeekly, valueSubMonthly, valueSubYearly;
    public double valueSubWeeklySale, valueSubMonthlySale, valueSubYearlySale;
    public double valueSubRemoveAds;

    public String savePriceYearlyOfWeek = "", savePriceMonthlyOfWeek = "", savePriceYearlyOfMonth = "";

    public boolean isHasTrial, isWeeklyTrial, isMonthlyTrial, isYearlyTrial;

    public List<IAPGemModel> listIAPGemModel = new ArrayList<>();
}
