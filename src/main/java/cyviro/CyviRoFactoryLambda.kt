/*
 * Picks the ViewModelProvider.Factory for a view model whose store owner is resolved lazily. The
 * owner's default factory comes first.
 */
package cyviro

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

import com.ralvitec.virtualcharacter.app.presentation.main.cyviro.CyviRoFragment

internal class CyviRoFactoryLambda(
    private val fragment: CyviRoFragment,
    private val ownerLazy: Lazy<*>
) : () -> Any? {
    override fun invoke(): Any? {
        // Reading the lazy creates the owner if needed, and the cast throws if it is not a
        // ViewModelStoreOwner.
        val captured = (ownerLazy.value) as ViewModelStoreOwner
        var factory: ViewModelProvider.Factory? = null
        if (captured is HasDefaultViewModelProviderFactory) {
            factory = captured.defaultViewModelProviderFactory
        }
        // Falls back to the fragment's own factory when the owner supplies none
        return factory ?: fragment.defaultViewModelProviderFactory
    }
}
