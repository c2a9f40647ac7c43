/*
 * Shows a confirmation dialog for logging out. The cancel and ok buttons each get a click listener
 * built from this dialog and a distinct integer, and a lazily created view model holds the logout
 * call.
 */
package com.ralvitec.virtualcharacter.app.presentation.main.setting.logout

import android.view.LayoutInflater
import androidx.fragment.app.viewModels
import binding.DialogLogoutBinding
import dagger.hilt.android.AndroidEntryPoint
import interop.onClick
import ui.setWindowInsetsListener
import app.cache.dao.DaoLambda
import dialog.logout.LogoutClickListener

@AndroidEntryPoint
class LogoutDialog : Hilt_LogoutDialog<DialogLogoutBinding>() {
    val viewModel: LogoutViewModel by viewModels()
    /**
     * Runs once the binding exists, because both listeners are attached straight to the inflated
     * buttons.
     */
    override fun setupAnimations() {
        binding.cancel.onClick(LogoutClickListener(this, 0))
        binding.ok.onClick(LogoutClickListener(this, 1))
    }

    override fun inflateBinding(inflater: LayoutInflater): DialogLogoutBinding =
        DialogLogoutBinding.inflate(inflater)

    override fun initViews() {
        // The content keeps clear of the navigation bar (DaoLambda 12).
        binding.root.setWindowInsetsListener(DaoLambda(this, 12))
    }
}
