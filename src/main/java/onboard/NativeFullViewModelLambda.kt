/*
 * Supplies the host activity's ViewModelStore when kind is 0, and its default creation extras for
 * any other kind, read afresh at each invoke.
 */
package onboard

import com.ralvitec.virtualcharacter.app.presentation.splash.onboard.fullscreen.OnboardNativeFullFragment

class NativeFullViewModelLambda(private val fragment: OnboardNativeFullFragment, private val kind: Int) :
    Function0<Any> {
    override fun invoke(): Any {
        return when (kind) {
            0 -> fragment.requireActivity().viewModelStore
            else -> fragment.requireActivity().defaultViewModelCreationExtras
        }
    }
}
