/*
 * Supplies creation extras for a lazily resolved ViewModelStoreOwner: its default extras when it
 * implements HasDefaultViewModelProviderFactory, otherwise CreationExtras.Empty; reading
 * lazy.value resolves the owner on first call.
 */
package app.ralverio

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class ViewModelExtrasLambda(val lazy: Lazy<*>) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        val viewModelStoreOwner = this.lazy.value as ViewModelStoreOwner
        val hasDefaultViewModelProviderFactory = if (viewModelStoreOwner is HasDefaultViewModelProviderFactory) viewModelStoreOwner else null
        return if (hasDefaultViewModelProviderFactory != null) hasDefaultViewModelProviderFactory.defaultViewModelCreationExtras else CreationExtras.Empty
    }
}
