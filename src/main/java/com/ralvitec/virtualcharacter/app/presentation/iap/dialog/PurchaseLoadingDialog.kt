/*
 * Shows a loading dialog whose layout is a single root FrameLayout; back presses and outside
 * touches are ignored, but a tap anywhere on the root dismisses it.
 */
package com.ralvitec.virtualcharacter.app.presentation.iap.dialog

import android.view.LayoutInflater
import android.widget.FrameLayout
import com.ralvitec.virtualcharacter.app.R
import com.ralvitec.virtualcharacter.app.presentation.base.BaseDialogFragment
import databinding.DialogPurchaseLoadingBinding

class PurchaseLoadingDialog : BaseDialogFragment<DialogPurchaseLoadingBinding>() {

    init {
        isCancelable = false
    }

    override fun setupListeners() {
        // ViewClickRouter's case 5, which stays out with the screens it also serves.
        binding.root.setOnClickListener { dismiss() }
    }

    override fun inflateBinding(inflater: LayoutInflater): DialogPurchaseLoadingBinding {
        val view = inflater.inflate(R.layout.dialog_purchase_loading, null, false)
        // Guards the inflated root before it is cast to FrameLayout for the binding.
        if (view == null) {
            throw NullPointerException("rootView")
        }
        return DialogPurchaseLoadingBinding(view as FrameLayout)
    }
}
