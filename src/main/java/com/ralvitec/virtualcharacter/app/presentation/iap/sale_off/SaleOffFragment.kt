/*
 * A Hilt-injected fragment that inflates the sale-off layout and wraps its ConstraintLayout root
 * in a RootViewBinding.
 */
package com.ralvitec.virtualcharacter.app.presentation.iap.sale_off

import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.ralvitec.virtualcharacter.app.R
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.RootViewBinding
import feature.BaseBindingFragment
import viewbinding.ViewBinding

@AndroidEntryPoint
class SaleOffFragment : BaseBindingFragment<RootViewBinding>() {

    override fun inflateBinding(inflater: LayoutInflater): RootViewBinding {
        val view = inflater.inflate(R.layout.fragment_sale_off, null, false)
        // Guards the inflated root; a root that is not a ConstraintLayout fails the cast below
        // instead.
        if (view == null) {
            throw NullPointerException("rootView")
        }
        return RootViewBinding(view as ConstraintLayout, 1)
    }
}
