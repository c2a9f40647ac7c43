/*
 * Turns store data fetched through Qonversion into the app's purchase models, and maps
 * subscription types to product ids and gem rewards. getMapProductWithOffers groups the products
 * of a full and a limit offering by offering id. getIAPModel takes that map and the same full id,
 * then passes every product to a set of private setters. Each setter checks the product's
 * Qonversion id itself and writes prices, trial flags and product references into one shared
 * IAPModel. The config is read and written as an object under the key "main_config".
 */
package com.core.adslib.sdk.iap.inapp.util;

import android.content.Context;

import com.android.billingclient.api.ProductDetails;
import com.core.adslib.sdk.iap.inapp.model.IAPConfig;
import com.core.adslib.sdk.iap.inapp.model.IAPGemModel;
import com.core.adslib.sdk.iap.inapp.model.IAPModel;
import com.core.adslib.sdk.iap.inapp.model.SubscriptionType;
import com.qonversion.android.sdk.dto.offerings.QOffering;
import com.qonversion.android.sdk.dto.offerings.QOfferings;
import com.qonversion.android.sdk.dto.products.QProduct;

import reflect.TypeToken;

import java.util.ArrayList;
import java.util.Currency;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stateless static helpers; every method works only on its arguments and returns or fills new
 * objects.
 */
public class QUtils {
    /**
     * Gem reward for a purchase type. Subscription tiers and their sale variants read the weekly,
     * monthly or yearly reward from the config, and give 0 when the config is null. Gem packs
     * return fixed amounts, and the _X2 variants double them, so GEM149_X2 gives 150 * 2 = 300.
     * Any other type, REMOVE_ADS among them, reaches the default and gives 0. A null sub throws
     * NullPointerException, because Java switches on enums reject null.
     */
    public static int getGemRewardIAPGemModel(IAPConfig iapConfig, SubscriptionType sub) {
        switch (sub) {
            case WEEK:
                // The null check sits only in the config-backed cases, so gem packs still resolve
                // with a null config; setPriceIAPGemModel depends on this by passing null.
                if (iapConfig == null) return 0;
                return iapConfig.gem_reward_subscription_weekly;
            case MONTH:
                if (iapConfig == null) return 0;
                return iapConfig.gem_reward_subscription_monthly;
            case YEAR:
                if (iapConfig == null) return 0;
                return iapConfig.gem_reward_subscription_yearly;
            case GEM49:
                return 50;
            case GEM149:
                return 150;
            case GEM399:
                return 400;
            case GEM999:
                return 1000;
            case GEM2999:
                return 3000;
            case GEM5999:
                return 6000;
            case WEEKLY_SALE:
                if (iapConfig == null) return 0;
                return iapConfig.gem_reward_subscription_weekly;
            case MONTHLY_SALE:
                if (iapConfig == null) return 0;
                return iapConfig.gem_reward_subscription_monthly;
            case YEARLY_SALE:
                if (iapConfig == null) return 0;
                return iapConfig.gem_reward_subscription_yearly;
            // The doubled packs return the same amounts as their base packs times two.
            case GEM49_X2:
                return 50 * 2;
            case GEM149_X2:
                return 150 * 2;
            case GEM399_X2:
                return 400 * 2;
            case GEM999_X2:
                return 1000 * 2;
            case GEM2999_X2:
                return 3000 * 2;
            case GEM5999_X2:
                return 6000 * 2;
            default:
                return 0;
        }
    }

    /**
     * Never returns null: a missing stored object and any exception during loading both fall back
     * to a default-constructed IAPConfig. The key must match the one setDataIAPConfig writes.
     */
    public static IAPConfig getIAPConfig(Context context) {
        try {
            IAPConfig object = (IAPConfig) DataUtils.getObject("main_config", new TypeToken<IAPConfig>() {
            }.getType(), context);
            if (object == null) {
                return new IAPConfig();
            }
            return object;
        } catch (Exception e) {
            return new IAPConfig();
        }
    }

    /**
     * Public entry for getMapProducts. The empty map made first is replaced by that call's result
     * and is never used.
     */
    public static Map<String, List<QProduct>> getMapProductWithOffers(
            QOfferings offerings,
            String offerId_Full,
            String offerId_Limit) {
        Map<String, List<QProduct>> mapProducts = new HashMap<>();
        mapProducts = getMapProducts(
                offerings,
                offerId_Full,
                offerId_Limit);
        return mapProducts;
    }

    /**
     * Builds a map of 0 to 2 entries keyed by the given offering ids. An offering that is absent
     * or has no products gets no key. If both ids are the same, the second put overwrites the
     * first with the same list. A null offerings argument throws NullPointerException.
     */
    private static Map<String, List<QProduct>> getMapProducts(QOfferings offerings, String offerId_Full, String offerId_Limit) {
        Map<String, List<QProduct>> mapProduct = new HashMap<>();
        QOffering offeringRC = offerings.offeringForId(offerId_Full);
        if (offeringRC != null && !offeringRC.getProducts().isEmpty()) {
            mapProduct.put(offerId_Full, offeringRC.getProducts());
        }
        QOffering offeringLimit = offerings.offeringForId(offerId_Limit);
        if (offeringLimit != null && !offeringLimit.getProducts().isEmpty()) {
            mapProduct.put(offerId_Limit, offeringLimit.getProducts());
        }
        return mapProduct;
    }

    /**
     * Resolves the store product id for a purchase type under a vip code, which is compared
     * case-insensitively. vip01 and vip001 share the subscription ids and differ only in the gem
     * pack prefix. vip02 covers only the subscriptions, with each sale type mapped to the same id
     * as its plain type. Every unmatched pair ends at "Q_monthly_vip01", including a null code and
     * sale types under vip01. For example, ("VIP02", YEARLY_SALE) gives "Q_yearly_vip02", while
     * ("vip01", WEEKLY_SALE) gives "Q_monthly_vip01".
     */
    public static String getProductId(SubscriptionType subscriptionType, String vipCode) {
        // The literal is on the left, so a null vipCode compares false here instead of throwing.
        if ("vip01".equalsIgnoreCase(vipCode)) {
            if (SubscriptionType.WEEK.equals(subscriptionType)) {
                return "Q_weekly_vip01";
            } else if (SubscriptionType.MONTH.equals(subscriptionType)) {
                return "Q_monthly_vip01";
            } else if (SubscriptionType.YEAR.equals(subscriptionType)) {
                return "Q_yearly_vip01";
            } else if (SubscriptionType.GEM49.equals(subscriptionType) || SubscriptionType.GEM49_X2.equals(subscriptionType)) {
                return "ai_friend_49";
            } else if (SubscriptionType.GEM149.equals(subscriptionType) || SubscriptionType.GEM149_X2.equals(subscriptionType)) {
                return "ai_friend_149";
            } else if (SubscriptionType.GEM399.equals(subscriptionType) || SubscriptionType.GEM399_X2.equals(subscriptionType)) {
                return "ai_friend_399";
            } else if (SubscriptionType.GEM999.equals(subscriptionType) || SubscriptionType.GEM999_X2.equals(subscriptionType)) {
                return "ai_friend_999";
            } else if (SubscriptionType.GEM2999.equals(subscriptionType) || SubscriptionType.GEM2999_X2.equals(subscriptionType)) {
                return "ai_friend_2999";
            } else if (SubscriptionType.GEM5999.equals(subscriptionType) || SubscriptionType.GEM5999_X2.equals(subscriptionType)) {
                return "ai_friend_5999";
            } else if (SubscriptionType.REMOVE_ADS.equals(subscriptionType)) {
                return "pack_remove_ad";
            }
        }
        if ("vip001".equalsIgnoreCase(vipCode)) {
            if (SubscriptionType.WEEK.equals(subscriptionType)) {
                return "Q_weekly_vip01";
            } else if (SubscriptionType.MONTH.equals(subscriptionType)) {
                return "Q_monthly_vip01";
            } else if (SubscriptionType.YEAR.equals(subscriptionType)) {
                return "Q_yearly_vip01";
            } else if (SubscriptionType.GEM49.equals(subscriptionType) || SubscriptionType.GEM49_X2.equals(subscriptionType)) {
                return "ai_lovia_49";
            } else if (SubscriptionType.GEM149.equals(subscriptionType) || SubscriptionType.GEM149_X2.equals(subscriptionType)) {
                return "ai_lovia_149";
            } else if (SubscriptionType.GEM399.equals(subscriptionType) || SubscriptionType.GEM399_X2.equals(subscriptionType)) {
                return "ai_lovia_399";
            } else if (SubscriptionType.GEM999.equals(subscriptionType) || SubscriptionType.GEM999_X2.equals(subscriptionType)) {
                return "ai_lovia_999";
            } else if (SubscriptionType.GEM2999.equals(subscriptionType) || SubscriptionType.GEM2999_X2.equals(subscriptionType)) {
                return "ai_lovia_2999";
            } else if (SubscriptionType.GEM5999.equals(subscriptionType) || SubscriptionType.GEM5999_X2.equals(subscriptionType)) {
                return "ai_lovia_5999";
            } else if (SubscriptionType.REMOVE_ADS.equals(subscriptionType)) {
                return "pack_remove_ad";
            }
        }
        // Gem packs and REMOVE_ADS have no vip02 mapping, so they fall through to the default id.
        if ("vip02".equalsIgnoreCase(vipCode)) {
            if (SubscriptionType.WEEK.equals(subscriptionType) || SubscriptionType.WEEKLY_SALE.equals(subscriptionType)) {
                return "Q_weekly_vip02";
            } else if (SubscriptionType.MONTH.equals(subscriptionType) || SubscriptionType.MONTHLY_SALE.equals(subscriptionType)) {
                return "Q_monthly_vip02";
            } else if (SubscriptionType.YEAR.equals(subscriptionType) || SubscriptionType.YEARLY_SALE.equals(subscriptionType)) {
                return "Q_yearly_vip02";
            }
        }
        return "Q_monthly_vip01";
    }

    /**
     * Linear search that returns the first product whose Qonversion id equals product_ID, ignoring
     * case. It returns null for a null or empty list, and also when nothing matches; a null
     * product_ID matches nothing. Null entries in the list are skipped.
     */
    public static QProduct getQPurchaseModel(String product_ID, List<QProduct> qPurchaseModels) {
        if (qPurchaseModels == null || qPurchaseModels.isEmpty()) {
            return null;
        }
        for (QProduct qProductModel : qPurchaseModels) {
            if (qProductModel != null && qProductModel.getQonversionId().equalsIgnoreCase(product_ID)) {
                return qProductModel;
            }
        }
        return null;
    }

    /**
     * Reverse of the gem part of getProductId, and it accepts both prefixes. Any id that is not
     * recognised, null included, maps to GEM49. For example, "AI_LOVIA_999" gives GEM999 and
     * "pack_remove_ad" gives GEM49.
     */
    public static SubscriptionType getSubTypeGemModel(String subProductId_GemModel) {
        if ("ai_friend_49".equalsIgnoreCase(subProductId_GemModel) || "ai_lovia_49".equalsIgnoreCase(subProductId_GemModel)) {
            return SubscriptionType.GEM49;
        } else if ("ai_friend_149".equalsIgnoreCase(subProductId_GemModel) || "ai_lovia_149".equalsIgnoreCase(subProductId_GemModel)) {
            return SubscriptionType.GEM149;
        } else if ("ai_friend_399".equalsIgnoreCase(subProductId_GemModel) || "ai_lovia_399".equalsIgnoreCase(subProductId_GemModel)) {
            return SubscriptionType.GEM399;
        } else if ("ai_friend_999".equalsIgnoreCase(subProductId_GemModel) || "ai_lovia_999".equalsIgnoreCase(subProductId_GemModel)) {
            return SubscriptionType.GEM999;
        } else if ("ai_friend_2999".equalsIgnoreCase(subProductId_GemModel) || "ai_lovia_2999".equalsIgnoreCase(subProductId_GemModel)) {
            return SubscriptionType.GEM2999;
        } else if ("ai_friend_5999".equalsIgnoreCase(subProductId_GemModel) || "ai_lovia_5999".equalsIgnoreCase(subProductId_GemModel)) {
            return SubscriptionType.GEM5999;
        }
        return SubscriptionType.GEM49;
    }

    /**
     * Writes the config under the same key that getIAPConfig reads.
     */
    public static void setDataIAPConfig(Context context, IAPConfig iapConfig) {
        DataUtils.saveObject(iapConfig, "main_config", context);
    }

    /**
     * Builds the price model from a map made by getMapProductWithOffers. The entry whose key
     * equals id_Full, ignoring case, is the full list. Any other non-empty entry becomes the limit
     * list, so with several other keys the last one iterated wins, in HashMap order. The full list
     * is processed before the limit list, so values both passes write end up from the limit pass.
     * An empty map returns a default IAPModel.
     */
    public static IAPModel getIAPModel(Map<String, List<QProduct>> mapIAPProductQR, String id_Full) {
        IAPModel iapModel = new IAPModel();
        if (!mapIAPProductQR.isEmpty()) {
            List<QProduct> qPurchaseModels_Full = new ArrayList<>();
            List<QProduct> qPurchaseModels_Limit = new ArrayList<>();
            // Entries with null or empty lists are skipped, so the default empty lists remain and
            // the passes below are skipped.
            for (Map.Entry<String, List<QProduct>> entry : mapIAPProductQR.entrySet()) {
                if (entry.getValue() != null && !entry.getValue().isEmpty()) {
                    if (id_Full.equalsIgnoreCase(entry.getKey())) {
                        qPurchaseModels_Full = entry.getValue();
                    } else {
                        qPurchaseModels_Limit = entry.getValue();
                    }
                }
            }
            if (qPurchaseModels_Full != null && !qPurchaseModels_Full.isEmpty()) {
                List<IAPGemModel> iapGemModels = new ArrayList<>();
                // Every product goes through every setter; each setter acts only when the product
                // id matches its own ids.
                for (QProduct qProductModel : qPurchaseModels_Full) {
                    if (qProductModel == null || qProductModel.getStoreDetails() == null) {
                        continue;
                    }
                    // The Play Billing ProductDetails behind the Qonversion product supplies all
                    // the prices below.
                    ProductDetails productDetails = qProductModel.getStoreDetails().getOriginalProductDetails();

                    // The currency symbol comes from the first pricing phase of the first
                    // subscription offer. Later products overwrite it, so the last subscription
                    // product seen decides it. Currency.getInstance throws
                    // IllegalArgumentException for a code it does not know.
                    if (productDetails.getSubscriptionOfferDetails() != null) {
                        iapModel.priceCurrencyCode = Currency.getInstance(
                                productDetails.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(0).getPriceCurrencyCode()).getSymbol();
                    }
                    // Full
                    setPriceWeekly(qProductModel, iapModel, false/*full*/);
                    setPriceMonth(qProductModel, iapModel, false/*full*/);
                    setPriceYearly(qProductModel, iapModel, false/*full*/);
                    setPriceLifeTime(qProductModel, iapModel, false/*full*/);
                    // Remove Ads
                    setPriceRemoveAds(qProductModel, iapModel);
                    // Gem model
                    setPriceIAPGemModel(qProductModel, iapGemModels);

                    // Savings strings are recomputed after each product from whatever weekly,
                    // monthly and yearly values have been set so far, so only the values after the
                    // last product stick. The prices are in micros, but the ratio has no unit.
                    double priceNoSale, priceSale;

                    // The weekly price times 54 is set against the yearly price. For example,
                    // weekly 4,990,000 × 54 = 269,460,000 and yearly 39,990,000 give (269.46 −
                    // 39.99) / 269.46 ≈ 0.8516, stored as "85%". A plan dearer than its baseline
                    // gives a negative string such as "-20%".
                    priceNoSale = (iapModel.valueSubWeekly * 54.0);
                    priceSale = iapModel.valueSubYearly;
                    iapModel.savePriceYearlyOfWeek = Math.round(((priceNoSale - priceSale) / priceNoSale) * 100) + "%";

                    // Four weekly payments are set against one monthly payment. For example,
                    // weekly 4.99 gives 19.96, and with monthly 9.99 that is 9.97 / 19.96 ≈
                    // 0.4995, stored as "50%".
                    priceNoSale = (iapModel.valueSubWeekly * 4.0);
                    priceSale = iapModel.valueSubMonthly;
                    iapModel.savePriceMonthlyOfWeek = Math.round(((priceNoSale - priceSale) / priceNoSale) * 100) + "%";

                    // Twelve monthly payments are set against one yearly payment. For example,
                    // monthly 9.99 gives 119.88, and with yearly 39.99 that is 79.89 / 119.88 ≈
                    // 0.666, stored as "67%".
                    priceNoSale = (iapModel.valueSubMonthly * 12.0);
                    priceSale = iapModel.valueSubYearly;
                    iapModel.savePriceYearlyOfMonth = Math.round(((priceNoSale - priceSale) / priceNoSale) * 100) + "%";
                }
                // Assigned even when no gem product qualified, which replaces the model's list
                // with an empty one.
                iapModel.listIAPGemModel = iapGemModels;
            }
            // The limit pass fills only the sale slots of the four plan setters. It does not touch
            // remove-ads or gems, and it does not recompute the savings strings.
            if (qPurchaseModels_Limit != null && !qPurchaseModels_Limit.isEmpty()) {
                for (QProduct qProductModel : qPurchaseModels_Limit) {
                    if (qProductModel == null || qProductModel.getStoreDetails() == null) {
                        continue;
                    }
                    ProductDetails productDetails = qProductModel.getStoreDetails().getOriginalProductDetails();

                    // This overwrites any currency symbol set during the full pass.
                    if (productDetails.getSubscriptionOfferDetails() != null) {
                        iapModel.priceCurrencyCode = Currency.getInstance(
                                productDetails.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(0).getPriceCurrencyCode()).getSymbol();
                    }

                    setPriceWeekly(qProductModel, iapModel, true/*limit*/);
                    setPriceMonth(qProductModel, iapModel, true/*limit*/);
                    setPriceYearly(qProductModel, iapModel, true/*limit*/);
                    setPriceLifeTime(qProductModel, iapModel, true/*limit*/);
                }
            }
        }
        return iapModel;
    }

    /**
     * Formatted price of the first subscription offer. It reads phase index 1 when a trial is
     * flagged, meaning the paid phase that follows a free first phase, and phase 0 otherwise.
     * Products without subscription offers, such as one-time purchases, give "".
     */
    private static String getPrice(ProductDetails productDetails, boolean isTrialMonthly) {
        if (productDetails.getSubscriptionOfferDetails() != null) {
            return productDetails.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(isTrialMonthly ? 1 : 0).getFormattedPrice();
        }
        return "";
    }

    /**
     * Micros of the first phase of the first offer, which can be a free phase, and 0 when offers
     * are missing or empty. Unlike the weekly setter, this helper does not skip a zero-priced
     * first phase.
     */
    private static long getPriceAmountMicros(ProductDetails productDetails) {
        if (productDetails.getSubscriptionOfferDetails() == null || productDetails.getSubscriptionOfferDetails().isEmpty()) {
            return 0L;
        }
        return productDetails.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(0).getPriceAmountMicros();
    }

    /**
     * Acts only on Q_weekly_vip01 or Q_weekly_vip02. It stores the product in the sale slot or the
     * regular slot. A zero-priced first phase counts as a free trial, and the price is then read
     * from phase 1. For example, phases [0, 4,990,000] give valueSubWeekly 4,990,000 and
     * isHasTrial true.
     */
    private static void setPriceWeekly(QProduct qProductWeeklySale, IAPModel iapModel, boolean isLimit) {
        if (qProductWeeklySale.getStoreDetails() == null) {
            return;
        }
        ProductDetails productDetails = qProductWeeklySale.getStoreDetails().getOriginalProductDetails();
        if (qProductWeeklySale.getQonversionId().equalsIgnoreCase("Q_weekly_vip01") || qProductWeeklySale.getQonversionId().equalsIgnoreCase("Q_weekly_vip02")) {
            if (isLimit) {
                iapModel.qProductWeeklySale = qProductWeeklySale;
            } else {
                iapModel.qProductWeekly = qProductWeeklySale;
            }
            // trialPrice stays 0 when the product has no subscription offers, the same result a
            // free first phase gives.
            double trialPrice = 0;
            if (productDetails.getSubscriptionOfferDetails() != null) {
                trialPrice = productDetails.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(0).getPriceAmountMicros();
            }
            // The limit pass also skips a free first phase, but it leaves the trial flags alone.
            if (isLimit) {
                iapModel.priceSubscriptionWeeklySale = productDetails.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(trialPrice == 0 ? 1 : 0).getFormattedPrice();
                iapModel.valueSubWeeklySale = productDetails.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(trialPrice == 0 ? 1 : 0).getPriceAmountMicros();
                return;
            }
            // Only this setter writes isHasTrial, so the flag reflects the weekly product of the
            // full offering.
            if (trialPrice == 0) {
                iapModel.isHasTrial = true;
            } else {
                iapModel.isHasTrial = false;
            }
            iapModel.isWeeklyTrial = (trialPrice == 0) ? true : false;
            iapModel.priceSubscriptionWeekly = productDetails.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(trialPrice == 0 ? 1 : 0).getFormattedPrice();
            iapModel.valueSubWeekly = productDetails.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(trialPrice == 0 ? 1 : 0).getPriceAmountMicros();
        }
    }

    /**
     * Handles Q_monthly_vip01 and Q_monthly_vip02. The sale branch reads phase 0 through the
     * helpers with no trial skip, which differs from the weekly sale branch.
     */
    private static void setPriceMonth(QProduct qProductMonthlySale, IAPModel iapModel, boolean isLimit) {
        if (qProductMonthlySale.getStoreDetails() == null) {
            return;
        }
        ProductDetails productDetails = qProductMonthlySale.getStoreDetails().getOriginalProductDetails();
        if (qProductMonthlySale.getQonversionId().equalsIgnoreCase("Q_monthly_vip01") || qProductMonthlySale.getQonversionId().equalsIgnoreCase("Q_monthly_vip02")) {
            if (isLimit) {
                iapModel.qProductMonthlySale = qProductMonthlySale;
            } else {
                iapModel.qProductMonthly = qProductMonthlySale;
            }
            double trialPrice = 0;
            if (productDetails.getSubscriptionOfferDetails() != null) {
                trialPrice = productDetails.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(0).getPriceAmountMicros();
            }
            if (isLimit) {
                iapModel.priceSubscriptionMonthlySale = getPrice(productDetails, false);
                iapModel.valueSubMonthlySale = getPriceAmountMicros(productDetails);
                return;
            }
            // The trial flag and the phase index both come from the same zero test on the first
            // phase. For example, first phase 0 reads phase 1 for both the text and the micros.
            iapModel.isMonthlyTrial = trialPrice == 0;
            iapModel.priceSubscriptionMonthly = getPrice(productDetails, trialPrice == 0);
            iapModel.valueSubMonthly = productDetails.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(trialPrice == 0 ? 1 : 0).getPriceAmountMicros();
        }
    }

    /**
     * Handles Q_yearly_vip01 and Q_yearly_vip02 the same way as the monthly setter. trialPrice is
     * computed before the id check here, but it is used only inside the matching branch.
     */
    private static void setPriceYearly(QProduct qProductYearlySale, IAPModel iapModel, boolean isLimit) {
        if (qProductYearlySale.getStoreDetails() == null) {
            return;
        }
        ProductDetails productDetails = qProductYearlySale.getStoreDetails().getOriginalProductDetails();
        double trialPrice = 0;
        if (productDetails.getSubscriptionOfferDetails() != null) {
            trialPrice = productDetails.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(0).getPriceAmountMicros();
        }
        if (qProductYearlySale.getQonversionId().equalsIgnoreCase("Q_yearly_vip01") || qProductYearlySale.getQonversionId().equalsIgnoreCase("Q_yearly_vip02")) {
            if (isLimit) {
                iapModel.qProductYearlySale = qProductYearlySale;
            } else {
                iapModel.qProductYearly = qProductYearlySale;
            }
            if (isLimit) {
                iapModel.priceSubscriptionYearlySale = getPrice(productDetails, false);
                iapModel.valueSubYearlySale = getPriceAmountMicros(productDetails);
                return;
            }
            iapModel.isYearlyTrial = trialPrice == 0;
            iapModel.priceSubscriptionYearly = getPrice(productDetails, trialPrice == 0);
            iapModel.valueSubYearly = productDetails.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(trialPrice == 0 ? 1 : 0).getPriceAmountMicros();
        }
    }

    /**
     * Handles Q_life_vip01 and Q_life_vip02 through their one-time offer instead of subscription
     * phases. The currency symbol it writes replaces any earlier subscription-derived symbol for
     * products processed after the subscriptions.
     */
    private static void setPriceLifeTime(QProduct qProductLifeTimeSale, IAPModel iapModel, boolean isLimit) {
        if (qProductLifeTimeSale.getStoreDetails() == null) {
            return;
        }
        ProductDetails productDetails = qProductLifeTimeSale.getStoreDetails().getOriginalProductDetails();
        if (qProductLifeTimeSale.getQonversionId().equalsIgnoreCase("Q_life_vip01") || qProductLifeTimeSale.getQonversionId().equalsIgnoreCase("Q_life_vip02")) {
            if (isLimit) {
                iapModel.qProductLifeTimeSale = qProductLifeTimeSale;
            } else {
                iapModel.qProductLifeTime = qProductLifeTimeSale;
            }
            if (isLimit) {
                iapModel.priceProductSale = productDetails.getOneTimePurchaseOfferDetails().getFormattedPrice();
                iapModel.priceCurrencyCode = Currency.getInstance(productDetails.getOneTimePurchaseOfferDetails().getPriceCurrencyCode()).getSymbol();
                return;
            }
            iapModel.priceProduct = productDetails.getOneTimePurchaseOfferDetails().getFormattedPrice();
            iapModel.priceCurrencyCode = Currency.getInstance(productDetails.getOneTimePurchaseOfferDetails().getPriceCurrencyCode()).getSymbol();
        }
    }

    /**
     * Adds a gem entry to the list. The pack type comes from getSubTypeGemModel and the reward
     * from getGemRewardIAPGemModel with a null config, which works because gem cases never read
     * the config.
     */
    private static void setPriceIAPGemModel(QProduct qProduct, List<IAPGemModel> iapGemModels) {
        if (qProduct.getStoreDetails() == null) {
            return;
        }
        ProductDetails productDetails = qProduct.getStoreDetails().getOriginalProductDetails();
        SubscriptionType subscriptionType = getSubTypeGemModel(qProduct.getQonversionId());
        int valueGemReward = getGemRewardIAPGemModel(null, subscriptionType);

        if (valueGemReward <= 0) {
            return;
        }

        double valueSubscription = 0;
        if (productDetails.getOneTimePurchaseOfferDetails() != null) {
            valueSubscription = productDetails.getOneTimePurchaseOfferDetails().getPriceAmountMicros();
        }

        // A product with no one-time offer, or with a zero price, leaves valueSubscription at 0
        // and adds no entry.
        if (valueSubscription == 0) {
            return;
        }

        // All price fields of the entry come from the one-time offer; valueSub holds micros and
        // priceSubscription the store-formatted text.
        IAPGemModel iapGemModel = new IAPGemModel();
        iapGemModel.qProduct = qProduct;
        iapGemModel.subscriptionType = subscriptionType;
        iapGemModel.productId = qProduct.getQonversionId();
        iapGemModel.valueGemReward = valueGemReward;
        iapGemModel.priceSubscription = productDetails.getOneTimePurchaseOfferDetails().getFormattedPrice();
        iapGemModel.valueSub = productDetails.getOneTimePurchaseOfferDetails().getPriceAmountMicros();
        iapGemModels.add(iapGemModel);
    }

    /**
     * Acts only on "pack_remove_ad". It reads the first entry of the one-time offer list; when
     * that list is missing or empty it still writes 0 and "", overwriting any earlier values.
     */
    private static void setPriceRemoveAds(QProduct qProductRemoveAds, IAPModel iapModel) {
        if (qProductRemoveAds.getStoreDetails() == null) {
            return;
        }
        ProductDetails productDetails = qProductRemoveAds.getStoreDetails().getOriginalProductDetails();
        if (qProductRemoveAds.getQonversionId().equalsIgnoreCase("pack_remove_ad")) {
            iapModel.qProductRemoveAds = qProductRemoveAds;

            double subscriptionPrice = 0;
            String price = "";
            if (productDetails.getOneTimePurchaseOfferDetailsList() != null && !productDetails.getOneTimePurchaseOfferDetailsList().isEmpty()) {
                subscriptionPrice = productDetails.getOneTimePurchaseOfferDetailsList().get(0).getPriceAmountMicros();
                price = productDetails.getOneTimePurchaseOfferDetailsList().get(0).getFormattedPrice();
            }
            iapModel.valueSubRemoveAds = subscriptionPrice;
            iapModel.priceSubRemoveAds = price;
        }
    }

}
