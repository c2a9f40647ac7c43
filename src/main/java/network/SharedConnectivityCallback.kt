package network

import android.net.ConnectivityManager
import android.net.Network
import androidx.navigation.u_2

/**
 * The one network callback that WorkManager's network-request constraints share: registered while
 * any request uses it, unregistered (credentials.ExecutorTask) when the last one is removed.
 */
object SharedConnectivityCallback : ConnectivityManager.NetworkCallback() {
    val lock = Any()
    val requests = LinkedHashSet<u_2>()
    var current: Network? = null
    var isRegistered = false
}
