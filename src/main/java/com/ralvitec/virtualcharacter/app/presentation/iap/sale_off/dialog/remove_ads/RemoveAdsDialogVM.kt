/*
 * Builds the remove-ads dialog state by combining a local state flow with the repository's
 * remove-ads product, and handles user actions. A product upgrades the state to Available only
 * while the local state is AvailableWithoutData. Every other state passes through unchanged. The
 * combined flow starts eagerly, so it is already tracking the product before the dialog collects
 * it. onEvent runs each action in viewModelScope, and BuyNow hands the purchase to the use case.
 */
package com.ralvitec.virtualcharacter.app.presentation.iap.sale_off.dialog.remove_ads

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

import app.account.LoginRepositoryHolder
import app.coroutines3.PagingSuspendLambda
import removeads.RemoveAdsDialogCommand
import removeads.RemoveAdsDialogState
import app.iap.removeads.RemoveAdsUserAction
import repository.IapRepositoryImpl
import usecase.GetRemoveAdsProductUseCase

@HiltViewModel
class RemoveAdsDialogVM @Inject constructor(
    private val getRemoveAdsProductUseCase: GetRemoveAdsProductUseCase,
    val userLoginUC: LoginRepositoryHolder,
) : ViewModel() {

    val _state = MutableStateFlow(RemoveAdsDialogState())
    /**
     * The repository is cast to IapRepositoryImpl, so any other implementation throws
     * ClassCastException when the view model is created.
     */
    val state = combine(
        _state,
        (getRemoveAdsProductUseCase.repository as IapRepositoryImpl).removeAdsProduct,
    ) { currentState, productInfo ->
        when {
            // A null product keeps AvailableWithoutData, so the dialog waits until the repository
            // emits one.
            currentState is RemoveAdsDialogState.AvailableWithoutData -> {
                productInfo?.let {
                    // A product without a qonversion id yields an empty productId rather than
                    // null.
                    RemoveAdsDialogState.Available(productId = it.qProduct?.qonversionId.orEmpty(), prettyPrice = it.price, product = it)
                } ?: RemoveAdsDialogState.AvailableWithoutData
            }

            else -> {
                currentState
            }
        }
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.Eagerly,
        initialValue = RemoveAdsDialogState()
    )

    /**
     * Holds at most one undelivered command and drops the older one, so sending never suspends.
     */
    val _command = Channel<RemoveAdsDialogCommand>(1, BufferOverflow.DROP_OLDEST)
    val command = _command.receiveAsFlow()

    /**
     * True only while the product is still missing; it is computed only while collected and reads
     * false before that.
     */
    val isLoading = state.map {
        it is RemoveAdsDialogState.AvailableWithoutData
    }.stateIn(scope = viewModelScope, started = SharingStarted.WhileSubscribed(), initialValue = false)

    fun onEvent(event: RemoveAdsUserAction) {
        viewModelScope.launch {
            when (event) {
                is RemoveAdsUserAction.BuyNow -> {
                    // The purchase itself runs in the use case with the activity the dialog passed
                    // in.
                    getRemoveAdsProductUseCase.buyProduct(event.mActivity)
                }

                is RemoveAdsUserAction.Shown -> {

                }

                is RemoveAdsUserAction.Close -> {

                }

                else -> PagingSuspendLambda().onEvent(event, this@RemoveAdsDialogVM)(this)
            }
        }
    }

}
