/*
 * Chooses the ViewModelProvider.Factory for a view model whose store owner is resolved lazily. If
 * that owner offers a default factory, the owner's factory is used, and otherwise the fragment's
 * own default factory.
 */
package app.foryou

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

import com.ralvitec.virtualcharacter.app.presentation.main.foryou.ForYouFragment

class ViewModelFactoryLambda(val fragment: ForYouFragment, val ownerLazy: kotlin.Lazy<*>) : kotlin.jvm.functions.Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        // Forcing the lazy here delays resolving the owner until a factory is asked for; a value
        // that isn't a ViewModelStoreOwner throws.
        val owner = ownerLazy.value as ViewModelStoreOwner
        return if (owner is HasDefaultViewModelProviderFactory) {
            owner.defaultViewModelProviderFactory ?: fragment.defaultViewModelProviderFactory
        } else {
            fragment.defaultViewModelProviderFactory
        }
    }
}
