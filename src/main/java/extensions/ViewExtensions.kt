package extensions

import android.view.View
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import app.ui.disable as uiDisable
import app.ui.dp as uiDp
import app.ui.gone as uiGone
import app.ui.invisible as uiInvisible
import app.ui.setOnSingleClickListener as uiSetOnSingleClickListener
import app.ui.visible as uiVisible

/* The view helpers of app.ui under the names these files import. */

fun View.show() = uiVisible()

fun View.setVisible() = uiVisible()

fun View.hide() = uiGone()

fun View.gone() = uiGone()

fun View.setGone() = uiGone()

fun View.invisible() = uiInvisible()

fun View.setInvisible() = uiInvisible()

fun View.disable() = uiDisable()

fun View.setOnClick(listener: View.OnClickListener) = uiSetOnSingleClickListener(listener)

fun View.onClick(listener: View.OnClickListener) = uiSetOnSingleClickListener(listener)

fun View.singleClick(listener: View.OnClickListener) = uiSetOnSingleClickListener(listener)

fun View.setOnSingleClickListener(listener: View.OnClickListener) = uiSetOnSingleClickListener(listener)

fun View.setSafeClickListener(listener: View.OnClickListener) = uiSetOnSingleClickListener(listener)

fun View.setOnClickListenerWithPreventDuplicate(listener: View.OnClickListener) = uiSetOnSingleClickListener(listener)

/** Lets [listener] read and hand on the window's insets as they reach this view. */
fun View.setWindowInsetsListener(listener: (View, WindowInsetsCompat) -> WindowInsetsCompat) =
    ViewCompat.setOnApplyWindowInsetsListener(this, listener)

fun applyGradientColors(angle: Float, textView: TextView, colors: IntArray) = app.ui.applyGradientColors(angle, textView, colors)

/** Pixels for this many dp on the device's screen. */
val Int.dp: Int
    get() = uiDp()
