/*
 * Shows a login sheet the user cannot cancel, with Google, guest and age-confirmation buttons.
 * Each tap becomes a ClickEvent for LoginChatVM.onEvent, which keeps all login state. The only
 * state held here is an optional animator, released when the view is destroyed.
 */
package com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.dialog.login

import android.animation.ObjectAnimator
import android.view.LayoutInflater
import androidx.fragment.app.viewModels
import com.ralvitec.virtualcharacter.app.R
import app.coroutines3.OnboardFragmentInjectionTarget
import coroutines.launchOnViewLifecycle
import kotlinx.coroutines.CoroutineScope
import dagger.hilt.android.AndroidEntryPoint
import databinding.DialogLoginBinding
import app.login.ClickEvent
import ui.applyWindowInsets
import views.setOnSingleClickListener

@AndroidEntryPoint
class LoginChatDialog : Hilt_LoginChatDialog<DialogLoginBinding>() {

    init {
        // Set in init, before the dialog is shown, so back presses and touches outside cannot
        // dismiss it.
        isCancelable = false
    }

    val viewModel: LoginChatVM by viewModels()
    var animator: ObjectAnimator? = null

    @Suppress("UNCHECKED_CAST")
    override fun observeViewModel() {
        launchOnViewLifecycle {
            (OnboardFragmentInjectionTarget(20, this@LoginChatDialog, null) as suspend CoroutineScope.() -> Unit)(this)
        }
    }


    override fun onDestroyView() {
        // Cancelled before super tears down the view, so a running animation stops touching views
        // that are going away; nulling the field drops the reference to them.
        animator?.cancel()
        animator = null
        super.onDestroyView()
    }

    override fun setupViews() {
        dialogBinding.iconApp.setImageResource(R.mipmap.ic_launcher)
    }

    override fun inflateBinding(inflater: LayoutInflater) = DialogLoginBinding.inflate(
        inflater,
        null, false
    )

    override fun setupRootListener() {
        dialogBinding.root.applyWindowInsets {
        }
    }

    override fun setupClickListeners() {
        dialogBinding.apply {
            loginGoogle.setOnSingleClickListener {
                // The Google event carries the current activity; requireActivity throws if the
                // dialog is no longer attached to one.
                viewModel.onEvent(ClickEvent.OnClickLoginGoogle(requireActivity()))
            }
            loginGuest.setOnSingleClickListener {
                viewModel.onEvent(ClickEvent.OnClickLoginGuest)
            }
            confirm18YearsOld.setOnSingleClickListener {
                viewModel.onEvent(ClickEvent.OnClickSelect18YearsOld)
            }
        }
    }


}
