/*
 * Factory provider for the ValvaLio view model. On each call it resolves the lazy store owner and
 * returns that owner's default factory if it has one. Otherwise it falls back to the fragment's
 * own default factory.
 */
package app.valvalio

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.ValvaLioFragment

class ValvaLioViewModelFactory(private val fragment: ValvaLioFragment, private val ownerLazy: Lazy<ViewModelStoreOwner>) : () -> ViewModelProvider.Factory { override fun invoke(): ViewModelProvider.Factory = (ownerLazy.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory ?: fragment.defaultViewModelProviderFactory }
