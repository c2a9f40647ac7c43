/*
 * Styles a window edge to edge from API 28: setUp lets content draw behind the bars, colors them
 * with each style's scrim for the given mode, and sets icon brightness; subclasses override
 * colorBars and adjustLayout.
 */
package insets

import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.annotation.RequiresApi
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat

/** Edge to edge from API 28: scrims behind both bars, content into the short-edge cutout. */
@RequiresApi(28)
open class CharacterAction : BarStyler() {
    override fun setUp(statusBarStyle: UnlockGemEvent, navigationBarStyle: UnlockGemEvent, window: Window, view: View,
                       statusBarIsDark: Boolean, navigationBarIsDark: Boolean) {
        WindowCompat.setDecorFitsSystemWindows(window, false)
        colorBars(window, statusBarStyle.getScrim(statusBarIsDark), navigationBarStyle.getScrim(navigationBarIsDark))
        WindowInsetsControllerCompat(window, view).run {
            // A light appearance draws dark icons, so a dark bar gets light icons.
            isAppearanceLightStatusBars = !statusBarIsDark
            isAppearanceLightNavigationBars = !navigationBarIsDark
        }
    }

    open fun colorBars(window: Window, statusBarScrim: Int, navigationBarScrim: Int) {
        window.statusBarColor = statusBarScrim
        window.navigationBarColor = navigationBarScrim
    }

    override fun adjustLayout(window: Window) {
        // Content fills a cutout only on the short edges; the API 30 subclass allows every cutout.
        window.attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
    }
}
