package app.iap

import androidx.navigation.fragment.NavHostFragment
import com.ralvitec.virtualcharacter.app.R
import com.ralvitec.virtualcharacter.app.presentation.iap.IapActivity

/**
 * Initializers for [IapActivity]: kind 0 finds the nav host fragment, kind 1 its nav controller,
 * any other kind maps the "PREMIUM_TYPE" intent extra to a premium type.
 */
class IapFragmentLookup(val activity: IapActivity, val kind: Int) : () -> Any? {
    override fun invoke(): Any? {
        when (kind) {
            // The cast throws if the fragment is absent or is not a NavHostFragment.
            0 -> { return activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment }
            // Fails with a cast error unless headerLazy yields a NavHostFragment.
            1 -> return (activity.headerLazy.value as NavHostFragment).navController
            else -> return run {
                // A missing extra reads as -1 and, like any value outside 0..4, throws
                // IllegalArgumentException.
                return when (activity.intent.getIntExtra("PREMIUM_TYPE", -1)) {
                    0 -> IapRequestCodes.DAILY_TASK
                    1 -> IapRequestCodes.SALE_OFF
                    2 -> IapRequestCodes.SUBSCRIPTION
                    3 -> IapRequestCodes.TOP_UP
                    4 -> IapRequestCodes.GOOGLE_PLAY_MANAGER
                    else -> throw IllegalArgumentException("Invalid type")
                }
            }
        }
    }
}
