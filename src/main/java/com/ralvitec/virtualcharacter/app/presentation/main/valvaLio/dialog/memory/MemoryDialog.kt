/*
 * Builds a dialog from dialog_memory by checking that each required child view exists. It then
 * wires the close and active views to MemoryDialogClickListener, which receives the dialog and an
 * integer that tells the two actions apart. inflateBinding must have produced the binding before
 * setupListeners reads binding.close and binding.active. The dialog opens and closes with the zoom
 * animation style.
 */
package com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.dialog.memory

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import bindings.MemoryDialogBinding
import app.valvalio.ValvaLioCallback
import com.ralvitec.virtualcharacter.app.R
import dagger.hilt.android.AndroidEntryPoint
import extensions.setOnClick
import app.ui.memory.MemoryDialogClickListener

@AndroidEntryPoint
class MemoryDialog : Hilt_MemoryDialog<MemoryDialogBinding>() {

    /**
     * lateinit, so reading it before anything assigns it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModel: ValvaLioCallback

    override fun inflateBinding(inflater: LayoutInflater): MemoryDialogBinding {
        val view = inflater.inflate(R.layout.dialog_memory, null, false)
        // id of the required child reported when it is missing from the layout
        var missingId = R.id.active
        // Children are looked up in a fixed order, and missingId is moved forward before each
        // lookup, so the exception below names the first view that is absent. bg,
        // layout_content_memory, txt_memory and txt_pro must all exist, but only active and close
        // are kept in the binding.
        val active =
            view.findViewById<View?>(R.id.active) as TextView?
        if (active != null) {
            missingId = R.id.bg
            if (view.findViewById<View?>(R.id.bg) as ImageView? != null) {
                missingId = R.id.close
                val close =
                    view.findViewById<View?>(R.id.close) as ImageView?
                if (close != null) {
                    missingId = R.id.layout_content_memory
                    if (view.findViewById<View?>(R.id.layout_content_memory) as LinearLayout? != null) {
                        missingId = R.id.txt_memory
                        if (view.findViewById<View?>(R.id.txt_memory) as TextView? != null) {
                            missingId = R.id.txt_pro
                            if (view.findViewById<View?>(R.id.txt_pro) as TextView? != null) {
                                // The root is cast to ConstraintLayout, so the root of
                                // dialog_memory must be one or this cast throws.
                                return MemoryDialogBinding(view as ConstraintLayout, active, close)
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun setupListeners() {
        // Both views share one listener class; the second argument, 0 here and 1 below, selects
        // which tap is handled.
        binding.close.setOnClick(
            MemoryDialogClickListener(
                this,
                0
            )
        )
        binding.active.setOnClick(
            MemoryDialogClickListener(
                this,
                1
            )
        )
    }

    override fun getAnimationStyle(): Int {
        return R.style.DialogZoomAnimation
    }

}
