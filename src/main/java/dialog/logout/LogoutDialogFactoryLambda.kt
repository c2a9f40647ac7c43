/*
 * Picks the ViewModel factory for the logout dialog and prefers the owner's default factory.
 */
package dialog.logout

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import com.ralvitec.virtualcharacter.app.presentation.main.setting.logout.LogoutDialog

class LogoutDialogFactoryLambda(
    val dialog: LogoutDialog,
    val owner: Lazy<ViewModelStoreOwner?>,
) : () -> Any {
    /**
     * Reading owner.value resolves the lazy on the first call; a null owner, or one without a
     * default factory, falls back to the dialog's own factory.
     */
    override fun invoke(): Any =
        (owner.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
            ?: dialog.defaultViewModelProviderFactory
}
