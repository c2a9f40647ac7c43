/*
 * Finds a name for the screen on top of an activity: the simple class name of the first visible
 * fragment, or for a navigation host the name of its first child fragment. It returns null when
 * the activity is not a FragmentActivity or no fragment is visible.
 */
package com.core.adslib.sdk.common.utils

import android.app.Activity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment

fun Activity.getTopFragmentName(): String? {
    val activity = this
    if (activity is FragmentActivity) {
        val fragments = activity.supportFragmentManager.fragments
        for (fragment in fragments) {
            if (fragment.isVisible) {
                if (fragment is NavHostFragment) {
                    val childFragments = fragment.childFragmentManager.fragments
                    val initialFragment = childFragments.firstOrNull()
                    return initialFragment?.javaClass?.simpleName
                }
                return fragment.javaClass.simpleName
            }
        }
    }
    return null
}
