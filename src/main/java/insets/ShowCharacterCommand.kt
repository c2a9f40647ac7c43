package insets

import android.graphics.Color
import android.view.Window
import androidx.annotation.RequiresApi

/** Edge to edge from API 29: transparent bars, and the system keeps the navigation bar readable. */
@RequiresApi(29)
open class ShowCharacterCommand : CharacterAction() {
    override fun colorBars(window: Window, statusBarScrim: Int, navigationBarScrim: Int) {
        window.statusBarColor = Color.TRANSPARENT
        window.navigationBarColor = Color.TRANSPARENT
        window.isStatusBarContrastEnforced = false
        window.isNavigationBarContrastEnforced = true
    }
}
