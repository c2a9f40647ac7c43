/*
 * Span that runs an optional callback when tapped and paints its text in the given color with no
 * background.
 */
package app.helpers

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

class ClickableLinkSpan(
    val color: Int?, val action: (() -> Unit)?

) : ClickableSpan() {

    override fun onClick(widget: View) {
        action?.invoke()
    }

    override fun updateDrawState(ds: TextPaint) {
        ds.color = color!!
        ds.bgColor = 0
    }
}
