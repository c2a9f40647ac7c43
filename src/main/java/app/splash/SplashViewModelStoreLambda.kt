/*
 * Variant 0 supplies the host activity's ViewModelStore, and any other variant its default
 * creation extras; both throw if the fragment is detached.
 */
package app.splash

import com.ralvitec.virtualcharacter.app.presentation.splash.splash.SplashFragment

class SplashViewModelStoreLambda(
    val fragment: SplashFragment,
    val variant: Int
) : () -> Any? {
    override fun invoke(): Any? = when (variant) {
        0 -> fragment.requireActivity().viewModelStore
        else -> fragment.requireActivity().defaultViewModelCreationExtras
    }

}
