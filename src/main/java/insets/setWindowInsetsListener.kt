package insets

import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

/** Hands the keyboard's insets (left, top, right, bottom) to onInsetsApplied each time they change. */
fun View.setWindowInsetsListener(onInsetsApplied: (View, Int, Int, Int, Int) -> Unit) {
    ViewCompat.setOnApplyWindowInsetsListener(this) { view, insets ->
        val ime = insets.getInsets(WindowInsetsCompat.Type.ime())
        onInsetsApplied(view, ime.left, ime.top, ime.right, ime.bottom)
        insets
    }
}
