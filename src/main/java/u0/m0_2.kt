package u0

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat

/** androidx.core's ViewCompat under the name the decompiled files use: u sets the window insets listener. */
object m0_2 {
    fun u(view: View, listener: OnApplyWindowInsetsListener?) = ViewCompat.setOnApplyWindowInsetsListener(view, listener)
}
