package safeclick

import android.view.View
import app.ui.setOnSingleClickListener as uiSetOnSingleClickListener

/** app.ui's click helper under the name this file imports. */
fun View.setSafeClickListener(listener: View.OnClickListener) = uiSetOnSingleClickListener(listener)
