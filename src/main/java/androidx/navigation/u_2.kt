package androidx.navigation

import android.net.NetworkRequest

/** A network request that a WorkManager constraint registered with the shared network callback. */
typealias u_2 = NetworkRequest
