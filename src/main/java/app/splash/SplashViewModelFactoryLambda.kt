/*
 * Supplies the host activity's default ViewModel factory; requireActivity throws once the fragment
 * is detached.
 */
package app.splash

import com.ralvitec.virtualcharacter.app.presentation.splash.splash.SplashFragment

class SplashViewModelFactoryLambda(
    val fragment: SplashFragment
) : () -> Any? {
    override fun invoke(): Any? = fragment.requireActivity().defaultViewModelProviderFactory
}
