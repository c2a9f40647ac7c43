/*
 * Supplies the view model factory when invoked. It returns the lazily resolved store owner's
 * default factory if the owner offers one, and otherwise the dialog's own default factory, so a
 * factory is always returned.
 */
package subscription

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.ralvitec.virtualcharacter.app.presentation.iap.subscription_top_up.dialog.SubscriptionAndTopUpDialog

class ViewModelFactoryLambda(
    private val dialog: SubscriptionAndTopUpDialog,
    private val viewModelLazy: kotlin.Lazy<ViewModelStoreOwner>
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        val storeOwner = viewModelLazy.value
        return (storeOwner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
            ?: dialog.defaultViewModelProviderFactory
    }
}
