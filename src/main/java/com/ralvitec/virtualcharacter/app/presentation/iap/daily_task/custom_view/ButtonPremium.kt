package com.ralvitec.virtualcharacter.app.presentation.iap.daily_task.custom_view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView

/**
 * The daily task's check-in buttons (plain, with a reward ad, with a subscription): a container
 * that the layouts name and that PremiumCardBinding takes as a root.
 */
class ButtonPremium @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {
    private val label = TextView(context).also { addView(it) }

    /** The button's label, set in the chosen language. */
    fun setText(text: CharSequence) {
        label.text = text
    }
}
