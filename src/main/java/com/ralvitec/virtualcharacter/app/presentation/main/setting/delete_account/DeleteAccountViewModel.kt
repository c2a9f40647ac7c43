/*
 * Runs the injected account-deletion use case on a coroutine and passes it the caller's activity.
 */
package com.ralvitec.virtualcharacter.app.presentation.main.setting.delete_account

import android.app.Activity
import com.ralvitec.virtualcharacter.app.presentation.base.BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import usecase.DeleteAccountUseCase

@HiltViewModel
class DeleteAccountViewModel @Inject constructor(val deleteAccountUC: DeleteAccountUseCase) :
    BaseViewModel() {

    fun delete(activity: Activity) {
        // GlobalScope is not bound to this view model, so the deletion keeps running after the
        // dialog and view model are cleared.
        GlobalScope.launch {
            deleteAccountUC(activity)
        }
    }
}
