package app.keyboard

import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

/** Focuses [view] and raises the soft keyboard for it. */
fun Fragment.showKeyboard(view: View) {
    view.requestFocus()
    ContextCompat.getSystemService(view.context, InputMethodManager::class.java)
        ?.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
}

/** Drops the soft keyboard that [view] holds and clears its focus. */
fun Fragment.hideKeyboard(view: View) {
    ContextCompat.getSystemService(view.context, InputMethodManager::class.java)
        ?.hideSoftInputFromWindow(view.windowToken, 0)
    view.clearFocus()
}
