/*
 * Supplies the ViewModel factory for TopUpFragment. When invoked, it resolves the lazy owner and
 * uses that owner's default factory if it has one. Otherwise it falls back to the fragment's own
 * default factory.
 */
package app.topup

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.ralvitec.virtualcharacter.app.presentation.iap.top_up.TopUpFragment

class ViewModelFactoryLambda(
    private val fragment: TopUpFragment, private val ownerLazy: Lazy<ViewModelStoreOwner>
) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        return ownerLazy.value.let { owner ->
            if (owner is HasDefaultViewModelProviderFactory) owner.defaultViewModelProviderFactory
            else null
        } ?: fragment.defaultViewModelProviderFactory
    }
}
