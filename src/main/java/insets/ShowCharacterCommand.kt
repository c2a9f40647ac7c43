package insets

import android.graphics.Color
import android.view.View
import android.view.Window
import androidx.annotation.RequiresApi
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat

/** Edge to edge from API 29: transparent bars, the system keeps the navigation bar readable. */
@RequiresApi(29)
open class ShowCharacterCommand : CharacterAction() {
    override fun setUp(
        statusBarStyle: UnlockGemEvent,
        navigationBarStyle: UnlockGemEvent,
        window: Window,
        view: View,
        statusBarIsDark: Boolean,
        navigationBarIsDark: Boolean
    ) {
        WindowCompat.setDecorFitsSystemWindows(window, false)
        window.statusBarColor = Color.TRANSPARENT
        window.navigationBarColor = Color.TRANSPARENT
        window.isStatusBarContrastEnforced = false
        window.isNavigationBarContrastEnforced = true
        WindowInsetsControllerCompat(window, view).run {
            isAppearanceLightStatusBars = !statusBarIsDark
            isAppearanceLightNavigationBars = !navigationBarIsDark
        }
    }
}
