package app.dailytask.glue

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Resolves the view-model creation extras from the lazily resolved store owner, or empty extras
 * when it has no default factory.
 */
class ViewModelCreationExtrasLambda(
  val viewModelLazy: Lazy<ViewModelStoreOwner>,
) : () -> CreationExtras {
  override fun invoke(): CreationExtras {
    // Reading value resolves the lazy owner. Owners without a default factory get
    // CreationExtras.Empty.
    val owner = viewModelLazy.value
    return if (owner is HasDefaultViewModelProviderFactory) owner.defaultViewModelCreationExtras else CreationExtras.Empty
  }
}
