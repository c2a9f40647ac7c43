/*
 * Builds a value for SplashActivity each time ClickCallback.invoke is called, with kind choosing
 * which one: the nav host fragment, its controller, an app bar configuration, the app-open
 * manager's first ad, or one of two AdsUtils flags. Nothing is cached here, so every call repeats
 * the lookup. Kind 2 reads activity.navController.graph, so the controller must already have a
 * graph set or that read throws.
 */
package app.coroutines

import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.ui.AppBarConfiguration
import callbacks.ClickCallback
import com.ralvitec.virtualcharacter.app.R
import com.ralvitec.virtualcharacter.app.presentation.splash.SplashActivity
import com.core.adslib.sdk.common.utils.AdsUtils
import com.core.adslib.sdk.iap.app.base.BaseOpenApplication
import java.util.HashSet

/** Lazily created values for [SplashActivity], selected by [kind]. */
class SplashLazyProvider(
    val activity: SplashActivity,
    val kind: Int,
) : ClickCallback {
    override fun invoke(): Any? =
        when (kind) {
            0 -> {
                val splashNavHostFragmentId = SplashActivity.DEFAULT_VALUE
                // The cast throws if R.id.nav_host_fragment finds no fragment or finds one that is
                // not a NavHostFragment.
                activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
            }
            // The nav host's controller, found by the nav host's layout id as kind 0 finds it.
            1 -> (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController
            2 -> {
                val splashStartDestinationId = SplashActivity.DEFAULT_VALUE
                val graph = activity.navController.graph
                val topLevelDestinations = HashSet<Int>()
                // Only the graph's start destination is listed as top-level, so every other
                // destination gets an Up button.
                topLevelDestinations.add(graph.findStartDestination().id)
                AppBarConfiguration.Builder(topLevelDestinations).build()
            }
            // Yields null when getAppOpenManager returns null; the cast throws if the application
            // is not a BaseOpenApplication.
            3 -> {
                val splashAppOpenTimeoutMs = SplashActivity.DEFAULT_VALUE
                (activity.application as BaseOpenApplication).getAppOpenManager()?.getAdFirst()
            }
            4 -> {
                val splashSafetySplashTimeoutSeconds = SplashActivity.DEFAULT_VALUE
                AdsUtils.isShowOnBoarding(activity)
            }
            else -> {
                val splashSessionTimeoutSeconds = SplashActivity.DEFAULT_VALUE
                AdsUtils.isShowChooseLanguage(activity)
            }
        }
}
