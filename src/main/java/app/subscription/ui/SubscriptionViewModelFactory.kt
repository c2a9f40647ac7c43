/*
 * Supplies a ViewModel factory on demand. It forces the lazily held owner, which must be a
 * ViewModelStoreOwner, and uses that owner's default factory when the owner provides one.
 * Otherwise it falls back to the fragment's default factory.
 */
package app.subscription.ui

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.ralvitec.virtualcharacter.app.presentation.iap.subscription.SubscriptionFragment

class SubscriptionViewModelFactory(
    val fragment: SubscriptionFragment,
    val viewModelStoreOwnerHolder: Lazy<*>
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        val storedOwnerProducer = viewModelStoreOwnerHolder.value as ViewModelStoreOwner
        return (storedOwnerProducer as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
            ?: fragment.defaultViewModelProviderFactory
    }

}
