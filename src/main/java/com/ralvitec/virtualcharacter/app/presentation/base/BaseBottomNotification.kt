/*
 * Shows a small dialog pinned near the bottom of the screen, with its width inset from the screen
 * edges and two buttons. onCreateView inflates the layout, onStart sizes and places the window,
 * and onViewCreated logs the popup and wires the buttons. The host must set onAction before the
 * buttons are pressed.
 */
package com.ralvitec.virtualcharacter.app.presentation.base

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment

import com.core.adslib.sdk.ads.tracking.event.Tracking
import databinding.DialogNotificationPermissionBinding
import app.helpers.LanguageManager

/**
 * Bottom-anchored notification banner. "Allow" runs the host's action and closes the banner; "Not
 * now" only closes it.
 */
class BaseBottomNotification : DialogFragment() {

    lateinit var binding: DialogNotificationPermissionBinding
    /**
     * Set by the host. When it is null, Allow only closes the banner.
     */
    var onAction: (() -> Unit)? = null

    override fun onAttach(context: Context) {
        // The fragment is attached with the context that LanguageManager.attachLocale returns, not
        // with the raw host context.
        super.onAttach(LanguageManager.attachLocale(context))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogNotificationPermissionBinding.inflate(inflater, container, false)
        val view = binding.root
        // A root view that still has a parent cannot be returned as the fragment's view. Any error
        // from detaching it is swallowed.
        runCatching {
            if (view.parent != null)
                (view.parent as ViewGroup).removeView(view)
        }
        return view
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            val params = attributes
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            params.gravity = Gravity.BOTTOM
            // With BOTTOM gravity, y lifts the window 100 pixels up from the bottom edge.
            params.y = 100
            attributes = params
            // A transparent window background leaves only the layout's own drawing visible.
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

            val displayMetrics = resources.displayMetrics
            val dp16 = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                16f,
                displayMetrics
            ).toInt()
            // This width replaces the MATCH_PARENT width set above. For example, on a
            // 1080-pixel-wide screen at density 3, dp16 is 48, so the width is 1080 - 96 = 984
            // pixels.
            val width = displayMetrics.widthPixels - (dp16 * 2)
            setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Tracking.logPopup("BaseBottomNotification")
        // If wiring the buttons throws, the error is swallowed and the buttons do nothing.
        runCatching {
            binding.btnAllow.setOnClickListener {
                // The action runs before the dismiss. dismissAllowingStateLoss closes the banner
                // even after the host's state has been saved.
                onAction?.invoke()
                dismissAllowingStateLoss()
            }
            binding.btnNotNow.setOnClickListener {
                dismissAllowingStateLoss()
            }
        }
    }
}
