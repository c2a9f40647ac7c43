/*
 * Supplies the default ViewModel factory of the activity hosting the Discover fragment;
 * requireActivity throws if the fragment is not attached when this is called.
 */
package app.discover

import androidx.lifecycle.ViewModelProvider
import com.ralvitec.virtualcharacter.app.presentation.main.discover.DiscoverFragment
import kotlin.jvm.internal.Lambda

class DiscoverViewModelFactoryProvider(private val fragment: DiscoverFragment) :
    Lambda<ViewModelProvider.Factory>(0), Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        val factory = fragment.requireActivity().defaultViewModelProviderFactory
        return factory
    }
}
