/*
 * Supplies the CreationExtras for a lazily resolved ViewModelStoreOwner. Owners without a default
 * factory get CreationExtras.Empty, and a lazy value that is not a ViewModelStoreOwner fails the
 * cast.
 */
package cyviro

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

internal class OwnerExtrasLambda(
    private val ownerLazy: Lazy<*>
) : () -> Any? {
    override fun invoke(): Any? {
        val captured = (ownerLazy.value) as ViewModelStoreOwner
        if (captured is HasDefaultViewModelProviderFactory) {
            return captured.defaultViewModelCreationExtras
        }
        return CreationExtras.Empty
    }
}
