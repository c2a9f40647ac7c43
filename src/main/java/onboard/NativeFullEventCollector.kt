/*
 * Handles two flows of OnboardNativeFullFragment, selected by item. Item 0 moves the vp pager to
 * the page number in a pair's first value, and any other item sends SplashActivity to the main
 * screen.
 */
package onboard

import com.ralvitec.virtualcharacter.app.presentation.splash.SplashActivity
import com.ralvitec.virtualcharacter.app.presentation.splash.onboard.fullscreen.OnboardNativeFullFragment
import kotlinx.coroutines.flow.FlowCollector

class NativeFullEventCollector(private val fragment: OnboardNativeFullFragment, private val item: Int) :
    FlowCollector<Any> {
    override suspend fun emit(value: Any) {
        when (item) {
            0 -> {
                val pair = value as Pair<*, *>
                fragment.requireBinding().vp.clearAnimation()
                fragment.requireBinding().vp.currentItem =
                    (pair.first as Number).toInt()
            }
            else -> {
                // The cast checks only the type, so true and false both navigate.
                value as Boolean
                val activity = fragment.requireActivity() as SplashActivity
                activity.navigateToMain(null)
            }
        }
    }
}
