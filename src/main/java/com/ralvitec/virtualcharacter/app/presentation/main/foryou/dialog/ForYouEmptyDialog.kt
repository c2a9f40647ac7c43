/*
 * Shows a dialog from ErrorGenVideoDialogBinding with debounced cancel and try-again handlers, a
 * screen-state observer and system window insets applied to its root view.
 */
package com.ralvitec.virtualcharacter.app.presentation.main.foryou.dialog

import android.view.LayoutInflater
import click.onDebounceClick
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.ErrorGenVideoDialogBinding
import observer.observeScreenState
import app.ui.ViewHelper

@AndroidEntryPoint
class ForYouEmptyDialog : Hilt_ForYouEmptyDialog<ErrorGenVideoDialogBinding>() {

    /**
     * Setting this in init means back presses and outside taps can't dismiss the dialog from the
     * moment it is first shown.
     */
    init {
        isCancelable = false
    }

    override fun setupAnimations() {
        binding.cancel.onDebounceClick {
        }
        binding.tryAgain.onDebounceClick {
        }
    }

    override fun setupObservers() {
        observeScreenState { }
    }

    override fun inflateBinding(inflater: LayoutInflater) =
        ErrorGenVideoDialogBinding.inflate(inflater)

    override fun initViews() {
        ViewHelper.applySystemWindowInsets(binding.root) { _, insets ->
        }
    }
}
