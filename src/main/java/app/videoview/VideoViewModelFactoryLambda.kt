/*
 * Supplies the factory used to build the video view model. This is the owner's default factory
 * when the owner provides one, otherwise the fragment's own default factory.
 */
package app.videoview

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import com.ralvitec.virtualcharacter.app.presentation.main.videoview.VideoViewFragment

class VideoViewModelFactoryLambda(private val fragment: VideoViewFragment, private val ownerLazy: kotlin.Lazy<ViewModelStoreOwner>) : () -> Any {
    override operator fun invoke(): Any {
        // The owner is resolved only when the factory is requested, not when this object is
        // constructed.
        val owner = ownerLazy.value
        return (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory ?: fragment.defaultViewModelProviderFactory
    }
}
