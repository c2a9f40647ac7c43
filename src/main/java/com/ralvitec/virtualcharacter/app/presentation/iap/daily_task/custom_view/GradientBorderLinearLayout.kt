package com.ralvitec.virtualcharacter.app.presentation.iap.daily_task.custom_view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/** The daily task's panel of task rewards (layout_task_daily): a vertical group of its rows. */
class GradientBorderLinearLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs)
