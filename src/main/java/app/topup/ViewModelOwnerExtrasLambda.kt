/*
 * Supplies CreationExtras for a ViewModel. It uses the lazily resolved owner's default extras if
 * the owner provides defaults, and CreationExtras.Empty otherwise.
 */
package app.topup

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class ViewModelOwnerExtrasLambda(private val ownerLazy: Lazy<ViewModelStoreOwner>) :
    Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        // Reading ownerLazy.value here resolves the owner only on first invoke, not when this
        // object is built.
        return ownerLazy.value.let { owner ->
            if (owner is HasDefaultViewModelProviderFactory)
                owner.defaultViewModelCreationExtras
            else
                CreationExtras.Empty
        }
    }
}
