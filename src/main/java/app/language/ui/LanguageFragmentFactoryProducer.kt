/*
 * Picks the ViewModelProvider.Factory for the language fragment. It uses the lazily resolved
 * owner's default factory when the owner has one, and otherwise the fragment's own default
 * factory.
 */
package app.language.ui

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.ralvitec.virtualcharacter.app.presentation.main.language.LanguageFragment

class LanguageFragmentFactoryProducer(
    private val fragment: LanguageFragment,
    private val ownerProvider: Lazy<ViewModelStoreOwner>
) : () -> ViewModelProvider.Factory {
    /**
     * Makes the same owner check as LanguageFragmentExtrasProducer, so the factory and the extras
     * agree.
     */
    override fun invoke(): ViewModelProvider.Factory = when (val owner = ownerProvider.value) {
        is HasDefaultViewModelProviderFactory -> owner.defaultViewModelProviderFactory
        else -> fragment.defaultViewModelProviderFactory
    }
}
