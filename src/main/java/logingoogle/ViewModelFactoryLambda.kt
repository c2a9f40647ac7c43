/*
 * Supplies the ViewModelProvider.Factory for a lazily resolved owner. It uses the owner's default
 * factory when the owner has one, and falls back to the dialog's own.
 */
package logingoogle

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.ralvitec.virtualcharacter.app.presentation.main.dialog.LoginGoogleRetryDialog

internal class ViewModelFactoryLambda(
    private val dialog: LoginGoogleRetryDialog,
    private val owner: Lazy<ViewModelStoreOwner?>,
) : () -> ViewModelProvider.Factory {

    override operator fun invoke(): ViewModelProvider.Factory {
        // A null owner, or one without a default factory, still gets a factory from the dialog,
        // unlike the extras lambda, which falls back to empty extras.
        val vmOwner = owner.value
        return ((vmOwner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
            ?: dialog.defaultViewModelProviderFactory)
    }
}
