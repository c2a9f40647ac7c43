/*
 * Hosts the in-app purchase screens in a Hilt-injected activity whose root binding wraps the
 * inflated activity_iap FrameLayout. Three lazy values are built from IapFragmentLookup with
 * indices 0, 1 and 2, and each resolves only on first access. Startup and navigation observation
 * each launch a lifecycle-bound coroutine, and back presses go to a LambdaDispatcher. The
 * companion holds a flag shared by every instance and builds launch intents.
 */
package com.ralvitec.virtualcharacter.app.presentation.iap

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.FrameLayout

import androidx.activity.addCallback
import androidx.navigation.y_2

import com.ralvitec.virtualcharacter.app.R

import app.presentation.callbacks.LambdaDispatcher
import app.coroutines3.OnboardFragmentInjectionTarget as UiCoroutineLambda
import app.ui.binding.RootViewBinding
import app.iap.IapFragmentLookup
import app.iap.IapIntents
import app.iap.IapRequestCodes
import launchers.launchOnLifecycle
import app.main.handlers.MainDestinationListener
import suspendblocks.SharedSuspendBlock

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class IapActivity: Hilt_IapActivity<RootViewBinding>() {
    val headerLazy = lazy(IapFragmentLookup(this, 0))

    val navControllerLazy = lazy(IapFragmentLookup(this, 1))

    val billingLazy = lazy(IapFragmentLookup(this, 2))

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        launchOnLifecycle(this, UiCoroutineLambda(12, this, null))
    }

    override fun inflateBinding(inflater: LayoutInflater): RootViewBinding {
        val view = inflater.inflate(R.layout.activity_iap, null, false)
            ?: throw NullPointerException("rootView")
        // The cast throws ClassCastException if the layout's root is not a FrameLayout.
        return RootViewBinding(view as FrameLayout, 2)
    }

    override fun observeNavigation() {
        // Reading navControllerLazy.value forces its lookup, so that value must be resolvable by
        // the time navigation is observed.
        launchOnLifecycle(this, SharedSuspendBlock(8, this, null))
        (navControllerLazy.value as y_2).addOnDestinationChangedListener(MainDestinationListener(this, 1))
    }

    override fun setupBackPressed() {
        // Passing this activity as owner ties the callback to its lifecycle, so it is removed when
        // the activity is destroyed.
        onBackPressedDispatcher.addCallback(this, onBackPressed = LambdaDispatcher(this, 24) as (androidx.activity.OnBackPressedCallback) -> Unit)
    }

    companion object {
        /** Set when the user asks to restore purchases, before the restore's results come back. */
        var isRestored = false

        fun createIntent(context: Context, requestCode: IapRequestCodes): Intent =
            IapIntents.createIntent(context, requestCode)
    }
}
