/*
 * Supplies the ViewModelProvider.Factory for a view model scoped to a lazily resolved owner,
 * preferring that owner's default factory and otherwise falling back to the dialog's own.
 */
package app.presentation.mediacharacter

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.dialog.media_character.MediaCharacterDialog
import kotlin.jvm.internal.Lambda

public class ViewModelFactoryProvider(
    private val dialog: MediaCharacterDialog,
    private val ownerLazy: Lazy<ViewModelStoreOwner>,
) : Lambda<ViewModelProvider.Factory>(0), Function0<ViewModelProvider.Factory>      {

    override fun invoke(): ViewModelProvider.Factory {
        // The owner is resolved only when a factory is requested.
        val owner = ownerLazy.value
        // An owner that does not implement HasDefaultViewModelProviderFactory gets the dialog's
        // factory instead.
        return (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
            ?: dialog.defaultViewModelProviderFactory
    }

}
