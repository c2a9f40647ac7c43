/*
 * Supplies the default ViewModel factory of the activity hosting the filter; requireActivity
 * throws if the filter is not attached when this is called.
 */
package app.discover

import androidx.lifecycle.ViewModelProvider
import com.ralvitec.virtualcharacter.app.presentation.main.discover.BottomSheetFilter
import kotlin.jvm.internal.Lambda

class BottomSheetViewModelFactoryProvider(private val filter: BottomSheetFilter) :
    Lambda<ViewModelProvider.Factory>(0), Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        val factory = filter.requireActivity().defaultViewModelProviderFactory
        return factory
    }
}
