package insets

import android.view.View
import android.view.Window

/**
 * Lays a window out edge to edge and styles its system bars, one subclass a platform level
 * (androidx.activity's EdgeToEdge implementations, which are internal). Below API 28 it leaves the
 * window as it is.
 */
open class BarStyler {
    open fun setUp(statusBarStyle: UnlockGemEvent, navigationBarStyle: UnlockGemEvent, window: Window, view: View,
                   statusBarIsDark: Boolean, navigationBarIsDark: Boolean) {
    }

    open fun adjustLayout(window: Window) {}
}
