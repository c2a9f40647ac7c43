/*
 * Supplies creation extras for a view model lazily: invoking forces the Lazy owner, then returns
 * that owner's default extras when it offers a default factory, else CreationExtras.Empty.
 */
package app.iap.removeads

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class DefaultCreationExtrasLambda(val owner: Lazy<ViewModelStoreOwner>) : () -> CreationExtras {
	override fun invoke(): CreationExtras {
		val viewModelStoreOwner = owner.value
		val hasExtras = if (viewModelStoreOwner is HasDefaultViewModelProviderFactory) viewModelStoreOwner else null
		if (hasExtras != null) {
			return hasExtras.defaultViewModelCreationExtras
		} else {
			return CreationExtras.Empty
		}
	}
}
