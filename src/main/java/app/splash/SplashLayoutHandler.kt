/*
 * Handles one-argument splash callbacks by variant: variant 0 ignores its Boolean and sends Ready,
 * while other variants lift the loading layout by the bottom window inset.
 */
package app.splash

import androidx.core.graphics.Insets
import app.coroutines.SplashEvent
import app.ui.setBottomMargin
import app.utils.dpToPx
import com.ralvitec.virtualcharacter.app.databinding.FragmentSplashBinding
import com.ralvitec.virtualcharacter.app.presentation.splash.splash.SplashFragment

class SplashLayoutHandler(
    val fragment: SplashFragment,
    val variant: Int
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (variant) {
            0 -> {
                // The cast throws for non-Boolean input; the value itself never affects the
                // result.
                value as Boolean

                fragment.viewModel.onEvent(SplashEvent.Ready)

            }

            else -> {
                val event = value as Insets
                // Keeps the loading layout above the bottom inset
                val layoutAds = (fragment.binding as FragmentSplashBinding).layoutLoading
                // If 32.dpToPx yields 64, a 48-pixel bottom inset gives a margin of 112.
                val bottomMargin: Int = event.bottom + 32.dpToPx
                setBottomMargin(bottomMargin, layoutAds)
            }
        }
    }
}
