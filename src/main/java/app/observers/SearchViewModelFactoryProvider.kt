/*
 * Picks the ViewModelProvider.Factory for the search view model. It uses the lazily resolved
 * owner's default factory when the owner offers one, and otherwise the fragment's own default
 * factory.
 */
package app.observers

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.ralvitec.virtualcharacter.app.presentation.main.search_child.SearchChildFragment

class SearchViewModelFactoryProvider(
    private val fragment: SearchChildFragment,
    lazyOwner: Lazy<@JvmSuppressWildcards ViewModelStoreOwner?>
) : Function0<@JvmSuppressWildcards ViewModelProvider.Factory> {
    @JvmField
    val owner: Lazy<ViewModelStoreOwner?> =
        lazyOwner

    override fun invoke(): ViewModelProvider.Factory {
        val owner2 = owner.value
        if (owner2 is HasDefaultViewModelProviderFactory) {
            val factory =
                owner2
                    .getDefaultViewModelProviderFactory()
            // A null owner, an owner without a default factory, or a null factory all fall through
            // to the fragment's factory, so a factory is still returned.
            if (factory != null) {
                return factory
            }
        }

        val factory2 =
            fragment
                .getDefaultViewModelProviderFactory()
        return factory2
    }
}
