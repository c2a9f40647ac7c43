/*
 * Gives the ViewModel factory on demand. Reading ownerLazy resolves the owner, and the owner's
 * default factory is used when it offers one. Otherwise the ValvaLioFragment's own default factory
 * is used.
 */
package app.valvalio

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.ValvaLioFragment

class FragmentViewModelFactory(private val fragment: ValvaLioFragment, private val ownerLazy: Lazy<ViewModelStoreOwner>) : () -> ViewModelProvider.Factory { override fun invoke(): ViewModelProvider.Factory = (ownerLazy.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory ?: fragment.defaultViewModelProviderFactory }
