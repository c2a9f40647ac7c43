/*
 * Supplies the CreationExtras used to build the video view model. These are the owner's default
 * extras, or CreationExtras.Empty when the owner has no default factory.
 */
package app.videoview

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class VideoViewModelExtrasLambda(private val ownerLazy: kotlin.Lazy<ViewModelStoreOwner>) : () -> Any {
    override operator fun invoke(): Any {
        // Reading value resolves the lazy owner on the first call.
        val owner = ownerLazy.value
        return (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
    }
}
