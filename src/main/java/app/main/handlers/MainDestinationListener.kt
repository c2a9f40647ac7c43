package app.main.handlers

import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import com.core.adslib.sdk.ads.tracking.event.Tracking

/** The store activity's navigation listener (kind 1): each page it reaches is logged as a screen view. */
class MainDestinationListener(val activity: Any, val kind: Int) : NavController.OnDestinationChangedListener {
    override fun onDestinationChanged(controller: NavController, destination: NavDestination, arguments: Bundle?) {
        destination.label?.let { Tracking.logScreen(it.toString()) }
    }
}
