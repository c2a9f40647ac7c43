package androidx.navigation

import android.os.Bundle

/** NavController.OnDestinationChangedListener as the decompiled files implement it: a(controller, destination). */
interface q_2 : NavController.OnDestinationChangedListener {
    fun a(controller: y_2, destination: k0_2)

    override fun onDestinationChanged(controller: NavController, destination: NavDestination, arguments: Bundle?) =
        a(controller, destination)
}
