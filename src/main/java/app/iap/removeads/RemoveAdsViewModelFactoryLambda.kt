/*
 * Picks the factory for the dialog's view model when invoked: the Lazy owner's default factory if
 * it offers one, otherwise the dialog's own default factory.
 */
package app.iap.removeads

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.ralvitec.virtualcharacter.app.presentation.iap.sale_off.dialog.remove_ads.DialogRemoveAds

class RemoveAdsViewModelFactoryLambda(val dialog: DialogRemoveAds, val owner: Lazy<ViewModelStoreOwner>) : () -> ViewModelProvider.Factory {
	override fun invoke(): ViewModelProvider.Factory {
		val viewModelStoreOwner = owner.value
		// The as? cast yields null for an owner without a default factory, which leads to the
		// fallback instead of an exception.
		val hasFactory = (viewModelStoreOwner as? HasDefaultViewModelProviderFactory)
		val factory = (hasFactory?.defaultViewModelProviderFactory)
		return factory ?: dialog.defaultViewModelProviderFactory
	}
}
