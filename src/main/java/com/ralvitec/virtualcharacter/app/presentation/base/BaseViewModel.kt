/*
 * Base ViewModel whose loading() posts the loading flag to isLoading through postValue.
 */
package com.ralvitec.virtualcharacter.app.presentation.base

import androidx.lifecycle.ViewModel

import app.helpers.SingleLiveEvent

open class BaseViewModel : ViewModel() {
    val isLoading = SingleLiveEvent<Boolean>()

     fun loading(boolean: Boolean) {
        isLoading.postValue(boolean)
    }
}
