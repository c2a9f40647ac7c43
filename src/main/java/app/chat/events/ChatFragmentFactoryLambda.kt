/*
 * Supplies the ViewModel factory for the chat fragment. It uses the owner's default factory when
 * the owner offers one and falls back to the fragment's own default factory.
 */
package app.chat.events

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.ralvitec.virtualcharacter.app.presentation.main.chat.ChatFragment

class ChatFragmentFactoryLambda(val fragment: ChatFragment, val ownerProvider: Lazy<ViewModelStoreOwner>) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        // Reading value resolves the Lazy owner only when the factory is first requested.
        val owner = this.ownerProvider.value
        val factoryOwner = owner as? HasDefaultViewModelProviderFactory
        if (factoryOwner != null) {
            val defaultViewModelProviderFactory = factoryOwner.defaultViewModelProviderFactory
            if (defaultViewModelProviderFactory != null) {
                return defaultViewModelProviderFactory
            }
        }
        return fragment.defaultViewModelProviderFactory
    }
}
