package com.ralvitec.virtualcharacter.app.presentation.main.setting.delete_account

import android.view.LayoutInflater
import androidx.fragment.app.viewModels
import binding.DialogDeleteAccountBinding
import dagger.hilt.android.AndroidEntryPoint
import interop.onClick
import ui.setWindowInsetsListener

@AndroidEntryPoint
class DeleteAccountDialog : Hilt_DeleteAccountDialog<DialogDeleteAccountBinding>() {
    private val viewModel: DeleteAccountViewModel by viewModels()

    override fun setupAnimations() {
        binding.cancel.onClick {
            dismiss()
        }
        binding.delete.onClick {
            // The host activity, not the dialog, is handed to the view model, and this click does
            // not dismiss the dialog.
            requireActivity().run {
                viewModel.delete(this)
            }
        }
    }

    override fun inflateBinding(inflater: LayoutInflater): DialogDeleteAccountBinding =
        DialogDeleteAccountBinding.inflate(inflater)

    override fun initViews() {
        // The callback given here dismisses the dialog.
        binding.root.setWindowInsetsListener {
            dismiss()
        }
    }
}
