@file:JvmName("NavExtensionsKt")

package app.helpers

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.findNavController
import com.ralvitec.virtualcharacter.app.R

// Default navigation options with slide animations
val defaultNavOptions: NavOptions = NavOptions.Builder()
    .apply { applySlideAnimations() }
    .build()

/**
 * Apply slide animations to navigation options
 * Right slide for opening, left slide for closing
 */
fun NavOptions.Builder.applySlideAnimations() {
    // Forward navigation slides in from the right; back navigation mirrors it from the left.
    setEnterAnim(R.anim.slide_in_right)
    setExitAnim(R.anim.slide_out_left)
    setPopEnterAnim(R.anim.slide_in_left)
    setPopExitAnim(R.anim.slide_out_right)
}

/**
 * Navigate with shared elements support
 * Creates navigator extras when the sharedElements map is not empty
 * Does nothing when the controller has no current destination
 */
fun Fragment.navigateWithSharedElements(
    destinationId: Int,
    args: Bundle?,
    navOptions: NavOptions?,
    sharedElements: Map<View, String>
) {
    // A controller with no current destination has no graph to navigate from, so the call does
    // nothing instead.
    if (findNavController().currentDestination == null) return

    if (sharedElements.isEmpty()) {
        // No shared elements, use regular navigation
        findNavController().navigate(destinationId, args ?: Bundle(0), navOptions, null)
        return
    }

    // Each view is matched to its transition name; the destination must use the same names for the
    // shared transition to run.
    val extras = FragmentNavigator.Extras.Builder()
        .addSharedElements(sharedElements)
        .build()

    findNavController().navigate(destinationId, args ?: Bundle(0), navOptions, extras)
}

/**
 * Navigate with default slide animations
 * Uses defaultNavOptions if navOptions not provided
 */
fun Fragment.navigateWithDefaults(
    destinationId: Int,
    args: Bundle? = null,
    navOptions: NavOptions = defaultNavOptions
) {
    // An empty map makes this plain navigation with the given options.
    navigateWithSharedElements(destinationId, args, navOptions, emptyMap())
}

// navigateWithDefaults as Java callers name it: the options left null are the default ones
// (the last argument is the Kotlin defaults mask of the call).
fun navigateWithDefaults(fragment: Fragment, destinationId: Int, args: Bundle?, navOptions: NavOptions?, mask: Int) =
    fragment.navigateWithDefaults(destinationId, args, navOptions ?: defaultNavOptions)

/**
 * NavController extension for navigating with shared elements
 * Uses defaultNavOptions if navOptions not provided
 */
fun NavController.navigateWithSharedElementsAndDefaults(
    destinationId: Int,
    args: Bundle? = null,
    navOptions: NavOptions = defaultNavOptions,
    sharedElements: Map<View, String> = emptyMap()
) {
    // Same guard as the Fragment version: nothing happens until a graph is set.
    if (currentDestination == null) return

    if (sharedElements.isEmpty()) {
        // No shared elements
        navigate(destinationId, args ?: Bundle(0), navOptions, null)
        return
    }

    val extras = FragmentNavigator.Extras.Builder()
        .addSharedElements(sharedElements)
        .build()

    navigate(destinationId, args ?: Bundle(0), navOptions, extras)
}

/**
 * Inflates the navigation graph [destinationId] and sets it on this controller
 * with [topDestinationId] as its start destination
 */
fun NavController.navigatePopUpTo(
    destinationId: Int,
    topDestinationId: Int,
) {
    // This replaces the whole graph rather than popping. setGraph clears the existing back stack
    // and opens topDestinationId.
    val graph = navInflater
        .inflate(destinationId).apply {
            // topDestinationId must be a destination inside the inflated graph.
            setStartDestination(topDestinationId)
        }
    setGraph(graph, null)
}
