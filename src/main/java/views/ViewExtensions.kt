package views

import android.view.View
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import app.ui.applyGradientColors as uiApplyGradientColors
import app.ui.disable as uiDisable
import app.ui.enable as uiEnable
import app.ui.gone as uiGone
import app.ui.invisible as uiInvisible
import app.ui.setOnSingleClickListener as uiSetOnSingleClickListener
import app.ui.visible as uiVisible

/* The view helpers of app.ui under the names these files import. */

fun View.visible() = uiVisible()

fun View.setVisible() = uiVisible()

fun View.invisible() = uiInvisible()

fun View.setInvisible() = uiInvisible()

fun View.setGone() = uiGone()

fun View.enable() = uiEnable()

fun View.disable() = uiDisable()

fun View.setOnSingleClickListener(listener: View.OnClickListener) = uiSetOnSingleClickListener(listener)

fun View.single(listener: View.OnClickListener) = uiSetOnSingleClickListener(listener)

fun TextView.applyGradientColors(angle: Float, colors: IntArray) = uiApplyGradientColors(angle, colors)

/** Hands [listener] the window's insets each time they reach this view, then hands them on. */
fun View.setWindowInsetsListener(listener: (View, WindowInsetsCompat) -> Unit) =
    ViewCompat.setOnApplyWindowInsetsListener(this) { view, insets ->
        listener(view, insets)
        insets
    }
