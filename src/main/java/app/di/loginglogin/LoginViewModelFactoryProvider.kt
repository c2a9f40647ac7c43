/*
 * Supplies the view model factory for the login dialog. It uses the lazily resolved store owner's
 * default factory when the owner has one, else the dialog's own.
 */
package app.di.loginglogin

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.ralvitec.virtualcharacter.app.presentation.iap.daily_task.dialog.LoginGoogleDialog

class LoginViewModelFactoryProvider(
    private val dialog: LoginGoogleDialog,
    private val viewModelLazy: Lazy<ViewModelStoreOwner>,
) : (() -> ViewModelProvider.Factory) {

    override fun invoke(): ViewModelProvider.Factory {
        // Reading value forces the lazy owner to resolve on first use.
        val owner = viewModelLazy.value as? HasDefaultViewModelProviderFactory
        return owner?.defaultViewModelProviderFactory ?: dialog.defaultViewModelProviderFactory
    }
}
