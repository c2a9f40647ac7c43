/*
 * Resolves the lazy owner and returns its default view model factory, and owners without a default
 * factory fall back to the dialog's own default factory.
 */
package app.language

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.dialog.language.LanguageCharacterDialog

class DialogViewModelFactoryProvider(val dialog: LanguageCharacterDialog, val ownerProvider: Lazy<*>) : () -> Any? {
    override fun invoke(): Any? {
        val owner = ownerProvider.value as ViewModelStoreOwner
        return (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory ?: dialog.defaultViewModelProviderFactory
    }
}
