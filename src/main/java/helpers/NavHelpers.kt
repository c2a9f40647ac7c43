package helpers

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import app.helpers.ActivityNavigator
import app.helpers.navigateWithDefaults as navigateWithDefaultsOf

/** app.helpers' navigation with the default slide animations, the fragment first. */
fun navigateWithDefaults(fragment: Fragment, destinationId: Int, args: Bundle? = null) =
    fragment.navigateWithDefaultsOf(destinationId, args)

/** [navigateWithDefaults] on this fragment. */
@JvmName("navigateWithDefaultsOn")
fun Fragment.navigateWithDefaults(actionId: Int, args: Bundle? = null) = navigateWithDefaultsOf(actionId, args)

fun openUrl(context: Context, url: String) = ActivityNavigator.openUrl(context, url)
