/*
 * Picks the ViewModelProvider.Factory for a view model. The lazily resolved owner's default
 * factory wins when it exists and is non-null; otherwise the LanguageFirstFragment's own default
 * factory is used.
 */
package app.handlers

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.ralvitec.virtualcharacter.app.presentation.splash.language.LanguageFirstFragment

class ViewModelFactoryLambda(val fragment: LanguageFirstFragment, val ownerLazy: Lazy<ViewModelStoreOwner>) : () -> Any? {
    override fun invoke(): Any? {
        val owner = ownerLazy.value
        return if (owner is HasDefaultViewModelProviderFactory) {
            val factory: ViewModelProvider.Factory? = owner.defaultViewModelProviderFactory
            if (factory != null) return factory
            fragment.defaultViewModelProviderFactory
        } else {
            fragment.defaultViewModelProviderFactory
        }
    }
}
