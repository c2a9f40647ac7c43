package app.valvalio

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

// Uses the owner's default extras when it has a default factory, else empty extras.
fun ownerCreationExtras(owner: Lazy<ViewModelStoreOwner>): () -> Any = {
    val value = owner.value
    val factory = value as? HasDefaultViewModelProviderFactory
    factory?.defaultViewModelCreationExtras ?: CreationExtras.Empty
}
