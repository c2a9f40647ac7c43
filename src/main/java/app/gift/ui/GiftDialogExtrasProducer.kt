/*
 * Supplies the view-model creation extras for the gift dialog. It uses the lazily resolved owner's
 * default extras when the owner has them, and CreationExtras.Empty otherwise.
 */
package app.gift.ui

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class GiftDialogExtrasProducer(
    private val ownerProvider: Lazy<ViewModelStoreOwner>
) : () -> CreationExtras {
    /**
     * Reading ownerProvider.value resolves the Lazy owner on the first call.
     */
    override fun invoke(): CreationExtras = when (val owner = ownerProvider.value) {
        is HasDefaultViewModelProviderFactory -> owner.defaultViewModelCreationExtras
        else -> CreationExtras.Empty
    }
}
