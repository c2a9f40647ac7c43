package com.ralvitec.virtualcharacter.app.presentation.iap.dialog

import android.view.LayoutInflater
import android.widget.FrameLayout
import app.presentation.click.ViewClickRouter
import com.ralvitec.virtualcharacter.app.R
import com.ralvitec.virtualcharacter.app.presentation.base.BaseDialogFragment
import databinding.DialogPurchaseLoadingBinding
import viewbinding.ViewBinding

class PurchaseLoadingDialog : BaseDialogFragment<DialogPurchaseLoadingBinding>() {

    init {
        // Back press and touches outside the dialog do not dismiss it.
        isCancelable = false
    }

    override fun setupListeners() {
        binding.root.setOnClickListener(ViewClickRouter(this, 5))
    }

    override fun inflateBinding(inflater: LayoutInflater): ViewBinding {
        val view = inflater.inflate(R.layout.dialog_purchase_loading, null, false)
        if (view == null) {
            throw NullPointerException("rootView")
        }
        // The root view is the whole binding and must be a FrameLayout, or the cast throws.
        return DialogPurchaseLoadingBinding(view as FrameLayout)
    }
}
