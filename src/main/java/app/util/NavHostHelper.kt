package app.util

import android.view.View
import androidx.fragment.app.Fragment
import app.keyboard.hideKeyboard

/** The keyboard helper under the name the chat screen's listeners call. */
object NavHostHelper {
    fun hideKeyboard(fragment: Fragment, view: View) = fragment.hideKeyboard(view)
}
