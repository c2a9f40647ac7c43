/*
 * Picks the ViewModel factory when invoked. The lazily resolved owner is read at that point, not
 * at construction. If the owner has a default factory it is used, and otherwise the dialog's own
 * default factory is returned.
 */
package app.login

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.dialog.login.LoginChatDialog

class OwnerViewModelFactoryProvider(
    private val dialog: LoginChatDialog,
    private val owner: Lazy<ViewModelStoreOwner>
) : () -> ViewModelProvider.Factory {
    override operator fun invoke(): ViewModelProvider.Factory {
        val owner = owner.value
        return if (owner is HasDefaultViewModelProviderFactory) {
            owner.defaultViewModelProviderFactory ?: dialog.defaultViewModelProviderFactory
        } else {
            dialog.defaultViewModelProviderFactory
        }
    }
}
