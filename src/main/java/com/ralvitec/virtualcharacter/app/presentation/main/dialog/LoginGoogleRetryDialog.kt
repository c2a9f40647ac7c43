/*
 * Offers a retry of Google sign-in from a dialog that does not fill the screen, with
 * LoginGoogleRetryVM doing the work. A tap on the button raises the loading flag through onEvent,
 * then runs the suspend sign-in in the dialog's lifecycle scope. Results come back as commands,
 * which are collected together with the language flow and the loading flag. Cancelling the dialog
 * asks the view model to forget the dead token.
 */
package com.ralvitec.virtualcharacter.app.presentation.main.dialog

import android.content.DialogInterface
import android.view.LayoutInflater
import android.widget.Toast
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.LoginGoogleRetryDialogBinding
import extensions.onClick
import kotlinx.coroutines.launch
import app.helpers.LanguageManager
import logingoogle.LoginGoogleEvent
import logingoogle.LoginGoogleRetryCollector
import scope.repeatOnStarted
import ui.applyWindowInsets

/**
 * Dialog for handling Google login retry when token is unavailable
 */
@AndroidEntryPoint
class LoginGoogleRetryDialog : Hilt_LoginGoogleRetryDialog<LoginGoogleRetryDialogBinding>() {

    /**
     * Scoped to this dialog fragment, so the state lives only as long as this dialog instance.
     */
    val viewModel: LoginGoogleRetryVM by viewModels()

    init {
        isFullScreen = false
    }

    override fun inflateBinding(inflater: LayoutInflater): LoginGoogleRetryDialogBinding {
        return LoginGoogleRetryDialogBinding.inflate(inflater)
    }

    override fun setupAnimations() {
        // The event goes to the view model before sign-in starts so that loading is already
        // requested when the account picker opens; lifecycleScope cancels the sign-in if the
        // dialog is destroyed.
        binding.loginGoogle.onClick {
            viewModel.onEvent(LoginGoogleEvent.ClickGoogle)
            lifecycleScope.launch {
                viewModel.loginGoogle(requireActivity()) // Delegate to ViewModel
            }
        }
    }

    /** Back (or a tap outside) closes the dialog without a sign-in: the next call that fails shows it again. */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        viewModel.forgetDeadToken()
    }

    override fun initViews() {
        binding.root.applyWindowInsets { }
    }

    override fun setupObservers() {
        // Each source is collected in its own block, each with a LoginGoogleRetryCollector bound
        // to this dialog, so a slow command handler does not delay language or loading updates.
        repeatOnStarted(this) {
            viewModel.command.collect(LoginGoogleRetryCollector(this@LoginGoogleRetryDialog, 2))
        }
        repeatOnStarted(this) { LanguageManager.languageFlow.collect(LoginGoogleRetryCollector(this@LoginGoogleRetryDialog, 0)) }
        repeatOnStarted(this) { viewModel.isLoading.collect(LoginGoogleRetryCollector(this@LoginGoogleRetryDialog, 1)) }
    }
}
