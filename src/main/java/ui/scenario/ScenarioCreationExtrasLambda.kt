/*
 * Forces the lazy owner, which must be a ViewModelStoreOwner or the cast throws. It returns the
 * owner's default creation extras, or CreationExtras.Empty when the owner has no default factory.
 */
package ui.scenario

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class ScenarioCreationExtrasLambda(
    private val viewModelHolder: Lazy<*>,
) : () -> Any {
    override fun invoke(): Any {
        val owner = viewModelHolder.value as ViewModelStoreOwner
        val holder = owner as? HasDefaultViewModelProviderFactory
        return holder?.defaultViewModelCreationExtras ?: CreationExtras.Empty
    }
}
