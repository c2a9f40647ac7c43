/*
 * Base for screens that are built on a ViewBinding. It wraps the context in the locale from
 * LanguageManager and, in onCreate, styles the system bars with a styler chosen by SDK level. It
 * then sets the binding's root as the content view and calls the hooks in a fixed order:
 * setupInsets, initViews, initAdapters, bindListeners, restoreState and loadData. Subclasses fill
 * in these hooks rather than onCreate, and each lifecycle callback is logged with the class's
 * simple name.
 */
package com.ralvitec.virtualcharacter.app.presentation.base

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View

import com.core.adslib.sdk.iap.app.base.BaseAppUI

import insets.IllegalStateSignal
import insets.UnlockGemEvent
import insets.SubscriptionState
import insets.CharacterAction
import insets.ShowCharacterCommand
import insets.DefaultConstructorMarker2
import insets.BarStyler

import bindings.ViewBinding

import app.helpers.LanguageManager

import logging.Logs

abstract class BaseActivity<B : ViewBinding> : BaseAppUI() {
    val logTag: String by lazy { javaClass.simpleName }
    /**
     * Inflated on first access; setContentView in onCreate is what first touches it, so the hooks
     * see inflated views.
     */
    val binding: B by lazy { inflateBinding(layoutInflater) }



    abstract fun inflateBinding(inflater: LayoutInflater): B

    open fun initViews() {}

    open fun initAdapters() {}

    open fun bindListeners() {}

    open fun loadData() {}
    open fun restoreState(savedInstanceState: Bundle?) {}
    open fun setupInsets() {}


    /**
     * Final, so no screen can skip the locale wrapping.
     */
    final override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(LanguageManager.attachLocale(newBase))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        Logs.forest.log("$logTag onCreate: $savedInstanceState")
        super.onCreate(savedInstanceState)

        // Lay the window out edge to edge under the system bars
        val detectDarkMode = IllegalStateSignal.detectDarkMode
        val statusBarStyle = UnlockGemEvent(0, 0, detectDarkMode)
        val navigationBarStyle =
            UnlockGemEvent(SubscriptionState.lightColor, SubscriptionState.darkColor, detectDarkMode)
        val decorView = window.decorView
        // Both flags come from the same detector and the same resources, so they always hold the
        // same value.
        val statusBarIsDark = detectDarkMode.invoke(decorView.resources) as Boolean
        val navigationBarIsDark = detectDarkMode.invoke(decorView.resources) as Boolean
        val sdk = Build.VERSION.SDK_INT
        // Checks the highest level first: SDK 29 gets ShowCharacterCommand, 28 gets
        // CharacterAction, and anything below 28 gets the plain BarStyler.
        val styler: BarStyler = when {
            sdk >= 30 -> DefaultConstructorMarker2()
            sdk >= 29 -> ShowCharacterCommand()
            sdk >= 28 -> CharacterAction()
            else -> BarStyler()
        }
        styler.setUp(
            statusBarStyle,
            navigationBarStyle,
            window,
            decorView,
            statusBarIsDark,
            navigationBarIsDark
        )
        styler.adjustLayout(window)

        setContentView(binding.root)
        // Forces left-to-right layout even under a right-to-left locale.
        window.decorView.layoutDirection = View.LAYOUT_DIRECTION_LTR

        setupInsets()
        initViews()
        initAdapters()
        bindListeners()


        // Runs after views, adapters and listeners are ready, so restored state can be pushed into
        // them; loadData comes last.
        restoreState(savedInstanceState)
        loadData()
    }

    /**
     * onStart, onPause and onStop are final; subclasses can extend only onResume and onDestroy.
     */
    final override fun onStart() {
        Logs.forest.log("$logTag onStart")
        super.onStart()
    }

    override fun onResume() {
        Logs.forest.log("$logTag onResume")
        super.onResume()
    }

    final override fun onPause() {
        Logs.forest.log("$logTag onPause")
        super.onPause()
    }

    final override fun onStop() {
        Logs.forest.log("$logTag onStop")
        super.onStop()
    }

    override fun onDestroy() {
        Logs.forest.log("$logTag onDestroy")
        super.onDestroy()
    }

    companion object {
        const val defaultFlags = 0
    }
}
