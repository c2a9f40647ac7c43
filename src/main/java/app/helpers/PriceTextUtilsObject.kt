package app.helpers

import android.content.Context
import android.text.SpannableString

/** The text helpers of PriceTextUtils.kt under the object form that their callers use. */
object PriceTextUtils {
    fun isUrl(text: String): Boolean = text.isUrl()

    /** [action] may answer a value (a merged click callback's); the span ignores it. */
    fun createClickableSpan(text: String, context: Context, key: String, color: Int?, action: (() -> Any?)?): SpannableString =
        text.createClickableSpan(context, key, color, action?.let { { it() } })
}
