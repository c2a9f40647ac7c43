/*
 * Forces the lazy owner, which must be a ViewModelStoreOwner or the cast throws. It returns the
 * owner's default view model factory when the owner provides one, and otherwise falls back to the
 * dialog's own default factory.
 */
package ui.deleteaccount

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import com.ralvitec.virtualcharacter.app.presentation.main.setting.delete_account.DeleteAccountDialog

class DeleteAccountFactoryLambda(
    private val dialog: DeleteAccountDialog,
    private val viewModelHolder: Lazy<*>,
) : () -> Any {
    override fun invoke(): Any {
        val owner = viewModelHolder.value as ViewModelStoreOwner
        val holder = owner as? HasDefaultViewModelProviderFactory
        return holder?.defaultViewModelProviderFactory
            ?: dialog.defaultViewModelProviderFactory
    }
}
