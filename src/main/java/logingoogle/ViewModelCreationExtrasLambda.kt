/*
 * Supplies CreationExtras for a lazily resolved owner. It uses the owner's default extras when the
 * owner has a default factory, and CreationExtras.Empty otherwise, including when the owner is
 * null.
 */
package logingoogle

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

internal class ViewModelCreationExtrasLambda(private val owner: Lazy<ViewModelStoreOwner?>) : () -> CreationExtras {

    override operator fun invoke(): CreationExtras {
        // Reading value resolves the Lazy on the first call.
        val vmOwner = owner.value
        return (vmOwner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
            ?: CreationExtras.Empty
    }
}
