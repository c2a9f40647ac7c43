/*
 * Returns the host activity's default ViewModel factory; requireActivity throws
 * IllegalStateException while the fragment is detached.
 */
package onboard

import com.ralvitec.virtualcharacter.app.presentation.splash.onboard.fullscreen.OnboardNativeFullFragment

class NativeFullFactoryLambda(private val fragment: OnboardNativeFullFragment) : Function0<Any> {
    override fun invoke(): Any {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
