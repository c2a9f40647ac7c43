package com.ralvitec.virtualcharacter.app.presentation.iap.daily_task.dialog

import android.animation.ObjectAnimator
import android.view.LayoutInflater
import androidx.fragment.app.viewModels
import app.coroutines3.OnboardFragmentInjectionTarget
import app.di.loginglogin.LoginClickListener
import app.ui.binding.LoginDialogBinding2
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.CoroutineScope
import utils.CloseUtils

/** The daily task's Google sign-in sheet: sign in with Google once the age is confirmed. */
@AndroidEntryPoint
class LoginGoogleDialog : Hilt_LoginGoogleDialog<LoginDialogBinding2>() {

    val viewModel: LoginGoogleVM by viewModels()

    /** The confirm-age row's shake while it runs; a new one starts only after it ends. */
    var shakeAnimator: ObjectAnimator? = null

    override fun inflateBinding(inflater: LayoutInflater): LoginDialogBinding2 = LoginDialogBinding2.inflate(inflater)

    override fun initListeners() {
        binding.layoutLoginGoogle.setOnClickListener(LoginClickListener(this, 0))
        binding.layoutConfirmAge.setOnClickListener(LoginClickListener(this, 1))
    }

    @Suppress("UNCHECKED_CAST")
    override fun setupObservers() {
        CloseUtils.launchInLifecycle(this, OnboardFragmentInjectionTarget(23, this, null) as suspend CoroutineScope.() -> Unit)
    }
}
