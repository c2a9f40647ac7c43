/*
 * Supplies the ViewModelProvider.Factory for a view model request, resolving the lazy owner on
 * each call. An owner with a default factory supplies its own, and any other owner gets the
 * fragment's default factory, so a factory is always returned.
 */
package settings

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.ralvitec.virtualcharacter.app.presentation.main.setting.SettingFragment

class ViewModelFactoryProducer(
    val fragment: SettingFragment,
    val viewModelLazy: Lazy<ViewModelStoreOwner>,
) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory {
        val owner = viewModelLazy.value
        // Prefer the owner's own factory, falling back to the fragment's
        return if (owner is HasDefaultViewModelProviderFactory) {
            // The fragment's factory is used here only when the owner's default factory property
            // is null.
            owner.defaultViewModelProviderFactory ?: fragment.defaultViewModelProviderFactory
        } else {
            fragment.defaultViewModelProviderFactory
        }
    }
}
