/*
 * Base for the app's main activities. It maps BaseActivity's stages onto subclass hooks and takes
 * the store's purchase results. It also owns the loading, pending and gem dialogs and hands IAP
 * config and model data to the injected loaders. The lateinit dependencies must be assigned before
 * the stages that use them run. Purchase events go out through a one-slot channel that eventFlow
 * exposes.
 */
package com.ralvitec.virtualcharacter.app.presentation.base

import android.os.Bundle

import androidx.viewbinding.ViewBinding

import app.core.DelegatingAdapter
import ads.AdsManager
import com.ralvitec.virtualcharacter.app.presentation.iap.dialog.PurchaseGemDialog
import com.ralvitec.virtualcharacter.app.presentation.iap.dialog.PurchaseLoadingDialog
import com.ralvitec.virtualcharacter.app.presentation.iap.dialog.PurchasePendingDialog
import com.ralvitec.virtualcharacter.app.presentation.splash.SplashActivity
import com.core.adslib.sdk.iap.flow.FlowConfig
import com.core.adslib.sdk.iap.inapp.model.IAPModel
import datasource.LocalUserDataSource
import app.coroutines2.v1_2
import app.ui.bottomsheet.PurchaseSuccess
import com.core.adslib.sdk.iap.app.base.PurchaseUpdate
import com.core.adslib.sdk.iap.inapp.model.IAPResponse
import flow.collectSafeFlows
import extensions.launchOnLifecycle
import flowconfig.LoadFlowConfigUseCase
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import payment.PaymentRepository
import purchase.PurchaseFlow
import repository.GemRepository
import repository.SubscriptionRepository

abstract class BaseMainActivity<B:ViewBinding>:BaseActivity<B>() {

    companion object {
        const val DEFAULT_VALUE=0

        /**
         * Closes and forgets any previous gem dialog, so at most one is held. The reward reaches
         * the dialog under the "GEM_REWARD" argument.
         */
        fun BaseMainActivity<*>.showPurchaseGemDialog(gemReward:Int) {
            gemDialog?.dismiss()
            gemDialog = null
            Bundle().apply {
                putInt("GEM_REWARD", gemReward)
            }.also { bundleGem ->
                gemDialog = PurchaseGemDialog().apply {
                    arguments = bundleGem
                    onDismissCallback = {
                    }
                }
            }
            gemDialog?.showInActivity(this)
        }
    }

    /**
     * Reading any of these before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var loadFlowConfigUseCase: LoadFlowConfigUseCase
    /**
     * Its delegate must be a SubscriptionRepository, or getIapModel fails with a
     * ClassCastException.
     */
    lateinit var loadIAPModelUseCase: DelegatingAdapter
    lateinit var purchaseFlow: PurchaseFlow
    lateinit var paymentRepository: PaymentRepository
    lateinit var adsManager: AdsManager
    lateinit var localUserDataSource: LocalUserDataSource
    lateinit var loadIAPConfigUseCase: DelegatingAdapter

    // The subclasses' hooks, each run from the BaseActivity hook of its stage.
    open fun navigateToStart() {}
    open fun startLogin() {}
    open fun setupListeners() {}
    open fun observeFlows() {}
    open fun setupObservers(savedInstanceState: Bundle?) {}
    open fun handleIntentAction() {}
    open fun adjustBottomNavHeight() {}
    open fun initAds() {}
    open fun initView(savedInstanceState: Bundle?) {}
    open fun observeNavigation() {}
    open fun setupBackPressed() {}

    override fun initViews() = navigateToStart()

    /**
     * Runs listeners, then back handling, then the flow observers, then navigation.
     */
    override fun bindListeners() {
        setupListeners()
        setupBackPressed()
        observeFlows()
        observeNavigation()
    }

    /**
     * The incoming intent is handled before ads are initialized.
     */
    override fun loadData() {
        handleIntentAction()
        initAds()
    }

    /**
     * validateData runs in a lifecycle coroutine, and only when this activity is a SplashActivity.
     */
    override fun restoreState(savedInstanceState: Bundle?) {
        launchOnLifecycle {
            (this@BaseMainActivity as? SplashActivity)?.validateData()
        }
        setupObservers(savedInstanceState)
        initView(savedInstanceState)
        // While shown, the activity takes the store's purchase results.
        collectSafeFlows { PurchaseUpdate.iapResponse.collect { onPurchaseResult(it) } }
    }

    /**
     * A purchase's end: the loading dialog closes; a paid one adds its gems (purchaseFlow) and shows
     * them, and the store screens and sale dialogs hear PurchaseSuccess.
     */
    fun onPurchaseResult(response: IAPResponse) {
        // The loading dialog closes first, so it also goes away on a result that is not a
        // purchase.
        dismissLoadingDialog()
        if (!response.isPurchased) return
        // purchaseFlow turns the response into a gem count.
        val gems = purchaseFlow(response)
        // With one slot and DROP_OLDEST, trySend always succeeds on an open channel. An event that
        // has not been collected yet is replaced.
        _eventChannel.trySend(PurchaseSuccess(gems))
        // A purchase that grants 0 gems still sends PurchaseSuccess, but shows no gem dialog.
        if (gems > 0) showPurchaseGemDialog(gems)
    }

    /**
     * Both loaders get the same config, or null when iapConfig is null.
     */
    override fun getIapConfig(iapConfig: FlowConfig?) {
        super.getIapConfig(iapConfig)
        loadFlowConfigUseCase.first.load(iapConfig?.iapConfig)
        loadFlowConfigUseCase.second.load(iapConfig?.iapConfig)
    }

    override fun getIapModel(iapModel: IAPModel?) {
        super.getIapModel(iapModel)
        (loadIAPModelUseCase.delegate as SubscriptionRepository).load(iapModel)
    }

    override fun isSplashScreen(): Boolean = this is SplashActivity

    var loadingDialog: PurchaseLoadingDialog? = null

    fun dismissLoadingDialog() {
        // An answer may come before the dialog is visible, when dismiss() does nothing: it is removed all the same.
        loadingDialog?.run { if (isVisible) dismiss() else runCatching { dismissAllowingStateLoss() } }
        // The reference is cleared either way, so the next showLoadingDialog starts fresh.
        loadingDialog = null
    }

    var pendingDialog: PurchasePendingDialog? = null
    fun dismissPendingDialog() {
        pendingDialog?.dismiss()
        // The reference is cleared even when dismiss() has no effect.
        pendingDialog = null
    }

    fun showLoadingDialog(){
        // Replaces any existing loading dialog, so only one is tracked at a time.
        dismissLoadingDialog()
        loadingDialog = PurchaseLoadingDialog()
        loadingDialog?.showInActivity(this)
    }

    override fun onDestroy() {
        // All three dialogs are closed and forgotten before super.onDestroy().
        dismissLoadingDialog()
        gemDialog?.dismiss()
        gemDialog=null
        dismissPendingDialog()
        super.onDestroy()
    }


    var gemDialog: PurchaseGemDialog?=null


    /**
     * For example, two sends before anyone collects leave only the second event to be received.
     */
    val _eventChannel = Channel<Any>(1, BufferOverflow.DROP_OLDEST)
    /**
     * Built from the channel's receiveAsFlow, so each event goes to a single collector.
     */
    val eventFlow = v1_2.l(_eventChannel.receiveAsFlow())
}
