package app.helpers

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.UnderlineSpan
import java.security.SecureRandom
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import java.util.regex.Pattern

private val random = SecureRandom()

/**
 * Doubles the price contained in this string and formats it with the separators
 * detected in the original text, keeping the currency text before or after the number
 * as it was. If no number can be read, the original string is returned unchanged.
 */
fun String.formatPrice(): String {
    // Example: "$1,234.50" gives number "1,234.50" and currency "$" in front. 1234.5 doubled is
    // 2469, printed as "$2,469".
    val price = this
    // keep only digits, separators and whitespace to obtain the numeric part
    val pattern = Pattern.compile("[^\\d.,\\s]")
    val matcher = pattern.matcher(price)
    val raw = matcher.replaceAll("")
    val number = raw.trim()
    if (number.isBlank()) return price

    // what remains without the numeric part is the currency text
    val suffix = price.replace(number, "").trim()
    // whether the currency text is written before the number
    val currencyFirst = price.trim().startsWith(suffix)
    try {
        val commaIdx = number.indexOf(',')
        val dotIdx = number.indexOf('.')

        // Determine groupingSeparator (thousands) and decimalSeparator
        val decimalSep: Char
        val groupingSep: Char

        if (commaIdx != -1 && dotIdx != -1) {
            if (commaIdx > dotIdx) {
                // European-style: '.' thousands, ',' decimal
                decimalSep = ','
                groupingSep = '.'
            } else {
                // US-style: ',' thousands, '.' decimal
                decimalSep = '.'
                groupingSep = ','
            }
        } else if (commaIdx != -1) {
            // Only commas present
            val afterComma = number.substring(number.lastIndexOf(',') + 1)
            // "1,234" is read as thousands and "12,5" as a decimal.
            if (afterComma.length == 3) {
                var countComma = 0
                for (i in number.indices) {
                    if (number[i] == ',') {
                        countComma++
                    }
                }
                if (countComma >= 1) {
                    // comma groups thousands
                    decimalSep = '.'
                    groupingSep = ','
                } else {
                    decimalSep = ','
                    groupingSep = '.'
                }
            } else {
                // comma is the decimal separator
                decimalSep = ','
                groupingSep = '.'
            }
        } else if (dotIdx != -1) {
            // Only dots present. If the text names VND, treat dot as thousands.
            if (price.contains("đ") || price.contains("VND") || price.contains("₫")) {
                // dot is thousands
                decimalSep = ','
                groupingSep = '.'
            } else {
                // leave dot as decimal
                decimalSep = '.'
                groupingSep = ','
            }
        } else {
            // No separators at all
            decimalSep = '.'
            groupingSep = ','
        }

        // Remove groupingSeparator characters and translate decimal separator to '.'
        var normalized = number.replace(groupingSep.toString(), "")
        normalized = normalized.replace(decimalSep, '.')

        // Text that still cannot be parsed returns the input unchanged.
        val value = normalized.toDoubleOrNull() ?: return price

        val result = value * 2.0

        // show up to 2 fraction digits only if the original value had a fraction
        val af = value % 1.0
        // Locale.US only supplies the base symbols. Both separators are replaced by the detected
        // ones, so the output keeps the input's style.
        val locale = Locale.US
        val dfs = DecimalFormatSymbols(locale)
        dfs.decimalSeparator = decimalSep
        dfs.groupingSeparator = groupingSep

        val patternFormat = if (af == 0.0) "#,###" else "#,###.##"
        val formatter = DecimalFormat(patternFormat, dfs)
        val formatted = formatter.format(result)

        // reattach the currency text on its original side
        return if (currencyFirst) suffix + formatted else formatted + suffix
    } catch (e: Exception) {
        // on any parsing/format error, return the original price unchanged
        return price
    }
}

/**
 * Create a clickable, underlined span over [key], or over the whole text if [key] is not found
 */
fun String.createClickableSpan(
    context: Context, key: String, color: Int?, action: (() -> Unit)?
): SpannableString {
    val spannableString = SpannableString(this)
    val index = spannableString.toString().indexOf(key)
    // When key is missing, the span covers the whole text. An empty key matches at 0 and gives a
    // zero-length span.
    val start = if (index == -1) 0 else index
    val end = if (index == -1) {
        length + start
    } else {
        start + key.length
    }
    spannableString.setSpan(
        ClickableLinkSpan(
            color, action
        ), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
    )
    spannableString.setSpan(
        UnderlineSpan(), start, end, 0
    )
    return spannableString
}

// Helper to check if a string is URL
fun String.isUrl(): Boolean {
    val urlPattern = "(http|https)://[^\\s]*"
    val pattern = Pattern.compile(urlPattern)
    return pattern.matcher(this).matches()
}
