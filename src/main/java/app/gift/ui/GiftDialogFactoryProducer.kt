/*
 * Chooses the ViewModelProvider.Factory for the gift dialog. It uses the lazily resolved owner's
 * default factory when the owner offers one, and otherwise the dialog's own default factory.
 */
package app.gift.ui

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.dialog.gif.ChooseGiftChatDialog

class GiftDialogFactoryProducer(
    private val dialog: ChooseGiftChatDialog,
    private val ownerProvider: Lazy<ViewModelStoreOwner>
) : () -> ViewModelProvider.Factory {
    /**
     * Makes the same owner check as GiftDialogExtrasProducer, so the factory and the extras come
     * from one source.
     */
    override fun invoke(): ViewModelProvider.Factory = when (val owner = ownerProvider.value) {
        is HasDefaultViewModelProviderFactory -> owner.defaultViewModelProviderFactory
        else -> dialog.defaultViewModelProviderFactory
    }
}
