/*
 * Supplies creation extras for a view model: the lazily resolved owner's default extras when it
 * has a default factory, otherwise CreationExtras.Empty.
 */
package app.handlers

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class ViewModelExtrasLambda(val ownerLazy: Lazy<ViewModelStoreOwner>) : () -> Any? {
    override fun invoke(): Any? = ownerLazy.value.let { p0 ->
        if (p0 is HasDefaultViewModelProviderFactory) {
            p0.defaultViewModelCreationExtras
        } else {
            CreationExtras.Empty
        }
    }
}
