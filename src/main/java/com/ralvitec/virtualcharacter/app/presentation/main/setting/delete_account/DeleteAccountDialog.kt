/*
 * Shows a confirmation dialog for deleting the account. The cancel and delete buttons each get a
 * click listener built from this dialog and a distinct integer, and a lazily created view model
 * can run the deletion use case.
 */
package com.ralvitec.virtualcharacter.app.presentation.main.setting.delete_account

import android.view.LayoutInflater
import androidx.fragment.app.viewModels
import binding.DialogDeleteAccountBinding
import dagger.hilt.android.AndroidEntryPoint
import interop.onClick
import ui.setWindowInsetsListener
import app.cache.dao.DaoLambda
import ui.deleteaccount.DeleteAccountClickListener

@AndroidEntryPoint
class DeleteAccountDialog : Hilt_DeleteAccountDialog<DialogDeleteAccountBinding>() {
    /**
     * viewModels() creates this on first access and scopes it to the dialog, so it outlives
     * configuration changes.
     */
    val viewModel: DeleteAccountViewModel by viewModels()

    override fun setupAnimations() {
        // Both buttons use the same listener type and differ only in the integer passed in.
        binding.cancel.onClick(DeleteAccountClickListener(this, 0))
        binding.delete.onClick(DeleteAccountClickListener(this, 1))
    }

    override fun inflateBinding(inflater: LayoutInflater): DialogDeleteAccountBinding =
        DialogDeleteAccountBinding.inflate(inflater)

    override fun initViews() {
        // The content keeps clear of the navigation bar (DaoLambda 11).
        binding.root.setWindowInsetsListener(DaoLambda(this, 11))
    }
}
