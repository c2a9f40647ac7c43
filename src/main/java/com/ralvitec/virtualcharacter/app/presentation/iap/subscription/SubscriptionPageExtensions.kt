package com.ralvitec.virtualcharacter.app.presentation.iap.subscription

import android.app.Activity
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import androidx.core.graphics.Insets
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams
import app.helpers.ActivityNavigator
import java.text.NumberFormat

/* The view, text and link helpers the subscription page calls. */

/** What the content keeps clear of: the system bars and the display cutout. */
val WindowInsetsCompat.safeDrawingInsets: Insets
    get() = getInsets(WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.displayCutout())

/** Changes only the top margin. */
fun View.setMarginTop(top: Int) = updateLayoutParams<ViewGroup.MarginLayoutParams> { topMargin = top }

/** The amount with the locale's grouping: "1,200" for 1200. */
fun Int.toCurrency(): String = NumberFormat.getIntegerInstance().format(this)

/** This text with every [text] in it coloured [colorChanged]. */
fun String.changeStringColor(text: String, colorChanged: Int): SpannableString {
    val spannable = SpannableString(this)
    var start = if (text.isEmpty()) -1 else indexOf(text)
    while (start >= 0) {
        spannable.setSpan(ForegroundColorSpan(colorChanged), start, start + text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        start = indexOf(text, start + text.length)
    }
    return spannable
}

/** Opens the privacy policy in the browser. */
fun Activity.openPrivacyPolicyUrl() = ActivityNavigator.openUrl(this, "https://privacy.example/home")
