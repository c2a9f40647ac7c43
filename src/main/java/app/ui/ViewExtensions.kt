package app.ui

import android.content.res.Resources
import android.os.SystemClock
import android.view.View
import android.widget.TextView
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isGone as coreIsGone
import androidx.core.view.isInvisible as coreIsInvisible

/*
 * The app's view helpers as extensions, over ViewHelper's where it has them: visibility, enabling,
 * margins, window insets, clicks that ignore repeats, text gradients and dp. The other packages'
 * names for them (views, extensions, viewext, ui, app.interop, interop, utils...) delegate here.
 */

fun View.visible() = ViewHelper.setVisible(this)

fun View.gone() = ViewHelper.setGone(this)

fun View.invisible() = ViewHelper.setInvisible(this)

fun View.setVisible() = visible()

fun View.setGone() = gone()

fun View.setInvisible() = invisible()

fun View.setGoneIf(gone: Boolean) = ViewHelper.setGoneIf(this, gone)

fun View.enable() {
    isEnabled = true
}

fun View.disable() {
    isEnabled = false
}

var View.isGone: Boolean
    get() = coreIsGone
    set(value) {
        coreIsGone = value
    }

var View.isInvisible: Boolean
    get() = coreIsInvisible
    set(value) {
        coreIsInvisible = value
    }

/** Pixels for this many dp on the device's screen. */
fun Int.dp(): Int = (this * Resources.getSystem().displayMetrics.density).toInt()

/** Changes only the bottom margin; a view without margin params is left as it is. */
fun View.setBottomMargin(bottomMargin: Int) = ViewHelper.setBottomMargin(bottomMargin, this)

fun setBottomMargin(bottomMargin: Int, view: View) = ViewHelper.setBottomMargin(bottomMargin, view)

fun View.setMarginsWithStartEnd(start: Int, top: Int, end: Int, bottom: Int) =
    ViewHelper.setMarginsWithStartEnd(this, start, top, end, bottom)

/** Hands [updateUI] the system bars' insets each time the window's insets reach this view. */
fun View.setWindowInsetsListener(updateUI: (Insets) -> Any?) {
    ViewCompat.setOnApplyWindowInsetsListener(this) { _, insets ->
        updateUI(insets.getInsets(WindowInsetsCompat.Type.systemBars()))
        insets
    }
}

@JvmName("setWindowInsetsListenerOf")
fun setWindowInsetsListener(view: View, updateUI: (Insets) -> Any?) = view.setWindowInsetsListener(updateUI)

/** Pads the top of this view by the system bars' top inset, then hands the insets on. */
fun View.applyWindowInsetsTypePaddingTop(updateUI: (Insets) -> Any?) = setWindowInsetsListener { insets ->
    setPadding(paddingLeft, insets.top, paddingRight, paddingBottom)
    updateUI(insets)
}

/** Paints the text with a linear gradient of [colors] at [angle] degrees, once it is laid out. */
fun TextView.applyGradientColors(angle: Float, colors: IntArray) = ViewHelper.applyGradientColors(angle, this, colors)

fun applyGradientColors(angle: Float, textView: TextView, colors: IntArray) = ViewHelper.applyGradientColors(angle, textView, colors)

/** Clicks closer together than this are taken as one. */
const val SINGLE_CLICK_INTERVAL_MS = 500L

/** Runs [listener] on a click, ignoring the clicks that follow it within [SINGLE_CLICK_INTERVAL_MS]. */
fun View.setOnSingleClickListener(listener: View.OnClickListener) {
    var lastClick: Long? = null
    setOnClickListener { view ->
        val now = SystemClock.elapsedRealtime()
        if (lastClick == null || now - lastClick!! >= SINGLE_CLICK_INTERVAL_MS) {
            lastClick = now
            listener.onClick(view)
        }
    }
}
