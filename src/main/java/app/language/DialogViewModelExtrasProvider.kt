/*
 * Resolves the lazy owner and returns its default view model creation extras, or empty extras when
 * it has no default factory.
 */
package app.language

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class DialogViewModelExtrasProvider(val ownerProvider: Lazy<*>) : () -> Any? {
    override fun invoke(): Any? {
        val owner = ownerProvider.value as ViewModelStoreOwner
        return (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
    }
}
