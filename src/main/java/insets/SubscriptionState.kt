package insets

import android.graphics.Color

/** The default navigation bar scrims of edge-to-edge (androidx.activity's, which are internal). */
object SubscriptionState {
    val lightColor: Int = Color.argb(0xe6, 0xFF, 0xFF, 0xFF)
    val darkColor: Int = Color.argb(0x80, 0x1b, 0x1b, 0x1b)
}
