/*
 * Event value that asks the login view model to start Google sign-in from a given activity.
 */
package app.di.loginglogin

import android.app.Activity
import androidx.fragment.app.FragmentActivity

class ClickLoginGoogle(activity: FragmentActivity) : LoginEvent() {
    val activity: Activity = activity

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is ClickLoginGoogle) {
            return false
        }
        // Equality and hashCode both rest only on the activity, so they stay consistent with each
        // other.
        return activity == other.activity
    }

    override fun hashCode(): Int = activity.hashCode()

    override fun toString(): String = "ClickLoginGoogle(activity=$activity)"
}
