package insets

import android.content.res.Resources

/**
 * A system bar's style in edge-to-edge mode (androidx.activity's SystemBarStyle.auto, whose
 * constructor is private): the scrim drawn behind the bar in light and in dark mode, and how dark
 * mode is told.
 */
class UnlockGemEvent(val lightScrim: Int, val darkScrim: Int, val detectDarkMode: (Resources) -> Boolean) {
    fun getScrim(isDark: Boolean): Int = if (isDark) darkScrim else lightScrim
}
