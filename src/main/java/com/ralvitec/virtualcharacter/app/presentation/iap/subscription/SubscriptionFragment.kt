/*
 * A subscription paywall that turns the view model's plan list into BillingPlanItem rows. Plans
 * are sorted by product id into year, quarter and month rows, and any other plan is dropped. Year
 * and quarter rows show the price divided by the number of months, and the month row shows the
 * full price. Tapping a row subscribes through iapFactory, and a premium user always gets the
 * introductory flag. The time between onViewCreated and onDestroyView is logged as view_time under
 * "iap_close". initIapFactory needs the host to be an IapActivity with a non-null iapFactory.
 */
package com.ralvitec.virtualcharacter.app.presentation.iap.subscription

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View

import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager

import com.ralvitec.virtualcharacter.app.R
import com.ralvitec.virtualcharacter.app.presentation.iap.IapActivity
import com.core.adslib.sdk.ads.tracking.event.Tracking
import com.xwray.groupie.GroupieAdapter

import dagger.hilt.android.AndroidEntryPoint

import app.ui.binding.SubscriptionFragmentBinding
import interop.setOnSafeClick
import lifecycle.launchOnLifecycle
import subscriptionui.BaseSubscriptionFragment
import app.subscription.ui.InitState
import views.setWindowInsetsListener

import kotlin.math.roundToInt

@AndroidEntryPoint
class SubscriptionFragment : BaseSubscriptionFragment<SubscriptionFragmentBinding>() {

    /**
     * Shared by setupRecyclerView and the state observer, which replaces its groups on every
     * non-empty plan list.
     */
    val subscriptionAdapter = GroupieAdapter()
    var openTimeMillis: Long = 0
    var loaded = false

    private val viewModel: SubscriptionVM by viewModels()


    override fun inflateBinding(inflater: LayoutInflater): SubscriptionFragmentBinding =
        SubscriptionFragmentBinding.inflate(inflater)

    /**
     * Pushes the content down by the top safe-drawing inset so it clears the top system area.
     */
    override fun setupWindowInsets() {
        binding.root.setWindowInsetsListener { view, windowInsets ->
            Logger.globalWindowInsets.update(windowInsets)

            val insets = windowInsets.safeDrawingInsets
            binding.contentIap.setMarginTop(insets.top)
        }
    }

    override fun setupListeners() {

        binding.close.setOnSafeClick { requireActivity().onBackPressedDispatcher.onBackPressed() }
        binding.privacyPolicy.setOnSafeClick { activity?.openPrivacyPolicyUrl() }
        // The flag is set before the restore call runs.
        binding.restorePurchase.setOnSafeClick { IapActivity.isRestored = true; iapFactory?.restorePurchases() }
    }

    override fun setupRecyclerView() {
        binding.rcvSubscription.run {
            adapter = subscriptionAdapter
            layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        }
    }

    override fun onDestroyView() {
        val viewTime = System.currentTimeMillis() - openTimeMillis
        Tracking.logIAP(
            "iap_close",
            bundleOf(
                "view_time" to viewTime
            )
        )
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        openTimeMillis = System.currentTimeMillis()
        super.onViewCreated(view, savedInstanceState)
    }

    override fun observeEvents() {
        launchOnLifecycle {
            viewModel.state.collect { state ->
                when {
                    // An empty plan list leaves the adapter untouched, so the rows already shown
                    // stay on screen.
                    state.listPlan.isNotEmpty() -> {
                        // Read once per emission and captured by each row's click lambda, so a
                        // change applies only after the next emission.
                        val isPremium = Logger.isPremium()
                        // Branch order matters: an id containing both "year" and "quarter" becomes
                        // a year row. The monthQuantity check guards every division against zero.
                        val listGroups = state.listPlan.mapNotNull { itemPlan ->
                            if (itemPlan.monthQuantity() > 0 && itemPlan.productDetail.id.contains(
                                    "year"
                                )
                            ) {
                                // For example, price "120" over 12 months gives 10, and 99.99 over
                                // 12 gives 8.33, which rounds to 8. An unparseable price counts as
                                // 0.
                                val priceMInt =
                                    ((itemPlan.price().toFloatOrNull()
                                        ?: 0f) / itemPlan.monthQuantity()).roundToInt()
                                // Only the currency symbol is recolored white in the per-month
                                // text.
                                val body =
                                    "${priceMInt.toCurrency()}${itemPlan.currencySymbol()} / ${getString(R.string.month)}".changeStringColor(
                                        itemPlan.currencySymbol(), colorChanged = Color.WHITE
                                    )
                                BillingPlanItem(
                                    productsDetails = itemPlan,
                                    titleResId = R.string.year,
                                    discountIntroductory = itemPlan.introductoryOfferPriceText() ?: null,
                                    bodyText = body,
                                    bottomText = getString(R.string.from_1_month_byn_priceText, itemPlan.priceTextWithCurrency()),
                                    onClickItem = { productsDetails, isShowIntroductory ->
                                        iapFactory?.subscribe(productsDetails, isShowIntroductory = isPremium || isShowIntroductory)
                                    },
                                    isPremium = isPremium
                                )
                            } else if (itemPlan.monthQuantity() > 0 && itemPlan.productDetail.id.contains(
                                    "quarter"
                                )
                            ) {
                                // For example, price "30" over 3 months gives 10 per month.
                                val priceMInt =
                                    ((itemPlan.price().toFloatOrNull()
                                        ?: 0f) / itemPlan.monthQuantity()).roundToInt()
                                val body =
                                    "${priceMInt.toCurrency()}${itemPlan.currencySymbol()} / ${getString(R.string.month)}".changeStringColor(
                                        itemPlan.currencySymbol(), colorChanged = Color.WHITE
                                    )
                                BillingPlanItem(
                                    productsDetails = itemPlan,
                                    titleResId = R.string.quarterly,
                                    discountIntroductory = itemPlan.introductoryOfferPriceText() ?: null,
                                    bodyText = body,
                                    bottomText = getString(R.string.from_1_month_byn_priceText, itemPlan.priceTextWithCurrency()),
                                    onClickItem = { productsDetails, isShowIntroductory ->
                                        iapFactory?.subscribe(productsDetails, isShowIntroductory = isPremium || isShowIntroductory)
                                    },
                                    isPremium = isPremium,
                                )
                            } else if (itemPlan.monthQuantity() > 0 && itemPlan.productDetail.id.contains(
                                    "month"
                                ) && !itemPlan.productDetail.id.contains("quarter")
                            ) {
                                // Monthly plans are not divided, so "9.6" shows as 10.
                                val priceMInt =
                                    ((itemPlan.price().toFloatOrNull() ?: 0f)).roundToInt()
                                val body =
                                    "${priceMInt.toCurrency()}${itemPlan.currencySymbol()} / ${getString(R.string.month)}".changeStringColor(
                                        itemPlan.currencySymbol(), colorChanged = Color.WHITE
                                    )
                                // The monthly row is flagged popular and has no bottom text or
                                // introductory discount.
                                BillingPlanItem(
                                    productsDetails = itemPlan,
                                    titleResId = R.string.monthly,
                                    isPopular = true,
                                    bodyText = body,
                                    bottomText = "",
                                    onClickItem = { productsDetails, isShowIntroductory ->
                                        iapFactory?.subscribe(productsDetails, isShowIntroductory = isPremium || isShowIntroductory)
                                    },
                                    isPremium = isPremium,
                                )
                            } else {
                                null
                            }

                        }
                        // Replaces the displayed groups with the rows just built.
                        subscriptionAdapter.update(listGroups)
                    }
                }
            }
        }
    }

    override fun initIapFactory() {
        // The double-bang throws NullPointerException when the activity's iapFactory is null, and
        // the cast throws when the host is not an IapActivity.
        viewModel.onEvent(InitState(iapFactory = (requireActivity() as IapActivity).iapFactory!!))
    }
}
