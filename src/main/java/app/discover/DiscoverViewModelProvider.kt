/*
 * Returns the host activity's ViewModelStore in mode 0 and its default creation extras in any
 * other mode, looked up again on each call.
 */
package app.discover

import com.ralvitec.virtualcharacter.app.presentation.main.discover.DiscoverFragment
import kotlin.jvm.internal.Lambda

class DiscoverViewModelProvider(private val fragment: DiscoverFragment, private val mode: Int) :
    Lambda<Any?>(0), Function0<Any?> {
    override fun invoke(): Any? {
        return when (mode) {
            0 -> fragment.requireActivity().viewModelStore
            else -> fragment.requireActivity().defaultViewModelCreationExtras
        }
    }
}
