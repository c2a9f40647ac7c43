/*
 * Returns the host activity's ViewModelStore in mode 0 and its default creation extras in any
 * other mode, looked up again on each call.
 */
package app.discover

import com.ralvitec.virtualcharacter.app.presentation.main.discover.BottomSheetFilter
import kotlin.jvm.internal.Lambda

class BottomSheetViewModelProvider(private val filter: BottomSheetFilter, private val mode: Int) :
    Lambda<Any?>(0), Function0<Any?> {
    override fun invoke(): Any? {
        return when (mode) {
            0 -> filter.requireActivity().viewModelStore
            else -> filter.requireActivity().defaultViewModelCreationExtras
        }
    }
}
