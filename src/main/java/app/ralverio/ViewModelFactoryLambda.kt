/*
 * Supplies the ViewModel factory for a lazily resolved ViewModelStoreOwner: that owner's default
 * factory when it implements HasDefaultViewModelProviderFactory, otherwise the sheet's own default
 * factory, mirroring the owner test ViewModelExtrasLambda uses for creation extras.
 */
package app.ralverio

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.dialog.level_chat.RalveRioBottomSheet

class ViewModelFactoryLambda(
    val sheet: RalveRioBottomSheet,
    val lazy: Lazy<*>
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        val viewModelStoreOwner = this.lazy.value as ViewModelStoreOwner
        val hasDefaultViewModelProviderFactory = if (viewModelStoreOwner is HasDefaultViewModelProviderFactory) viewModelStoreOwner else null
        return hasDefaultViewModelProviderFactory?.defaultViewModelProviderFactory ?: sheet.defaultViewModelProviderFactory
    }
}
