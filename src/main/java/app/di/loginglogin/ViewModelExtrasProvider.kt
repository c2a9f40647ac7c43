/*
 * Supplies creation extras for a view model: the lazily resolved owner's defaults when it has
 * them, otherwise CreationExtras.Empty.
 */
package app.di.loginglogin

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class ViewModelExtrasProvider(
    private val viewModelLazy: Lazy<ViewModelStoreOwner>,
) : (() -> CreationExtras) {

    override fun invoke(): CreationExtras {
        val owner = viewModelLazy.value as? HasDefaultViewModelProviderFactory
        // Falls back to empty extras when the owner lacks a default factory.
        return owner?.defaultViewModelCreationExtras ?: CreationExtras.Empty
    }
}
