package insets

import android.content.res.Configuration
import android.content.res.Resources

/** How edge-to-edge tells dark mode: the night bit of the resources' configuration. */
object IllegalStateSignal {
    val detectDarkMode: (Resources) -> Boolean = { resources ->
        (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
    }
}
