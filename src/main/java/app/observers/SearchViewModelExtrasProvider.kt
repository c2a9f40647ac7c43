/*
 * Supplies the CreationExtras used when creating a view model, taken from an owner that is
 * resolved lazily.
 */
package app.observers

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class SearchViewModelExtrasProvider(
    lazyOwner: Lazy<@JvmSuppressWildcards ViewModelStoreOwner?>
) : Function0<@JvmSuppressWildcards CreationExtras> {
    @JvmField
    val owner: Lazy<ViewModelStoreOwner?> =
        lazyOwner

    override fun invoke(): CreationExtras {
        val void: CreationExtras
        val owner1 =
            owner
                .value

        // A null owner, or one without a default factory, fails this check and gets
        // CreationExtras.Empty. The owner Lazy is first read on invoke, not at construction.
        if (owner1 is HasDefaultViewModelProviderFactory) {
            void =
                owner1
                    .getDefaultViewModelCreationExtras()
        } else {
            void = CreationExtras.Empty
        }
        return void
    }
}
