/*
 * Carries the activity that a Google sign-in click came from to the view model, with equality and
 * hashing based only on that activity.
 */
package app.login

import android.app.Activity
import androidx.fragment.app.FragmentActivity

class ClickLoginGoogleEvent(activity: FragmentActivity) : FragmentComponentEntry() {
    val activity: Activity = activity

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ClickLoginGoogleEvent) return false
        // Two events are equal when their activities are equal.
        return activity == other.activity
    }

    override fun hashCode(): Int = activity.hashCode()

    override fun toString(): String = "ClickLoginGoogle(activity=$activity)"
}
