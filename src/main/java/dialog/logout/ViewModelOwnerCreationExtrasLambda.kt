/*
 * Returns the lazily resolved owner's default creation extras, or CreationExtras.Empty when the
 * owner is null or has no default factory.
 */
package dialog.logout

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class ViewModelOwnerCreationExtrasLambda(
    val owner: Lazy<ViewModelStoreOwner?>,
) : () -> Any {
    override fun invoke(): Any =
        (owner.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
            ?: CreationExtras.Empty
}
