package interop

import android.view.View
import app.ui.setOnSingleClickListener as uiSetOnSingleClickListener

/* The click helpers of app.ui under the names these files import. */

fun View.onClick(listener: View.OnClickListener) = uiSetOnSingleClickListener(listener)

fun View.setOnSafeClick(listener: View.OnClickListener) = uiSetOnSingleClickListener(listener)

fun View.setOnSafeClickListener(listener: View.OnClickListener) = uiSetOnSingleClickListener(listener)
