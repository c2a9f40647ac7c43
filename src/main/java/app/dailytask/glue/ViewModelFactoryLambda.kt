package app.dailytask.glue

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import com.ralvitec.virtualcharacter.app.presentation.iap.daily_task.DailyTaskFragment

/**
 * Returns the ViewModelProvider.Factory for a view model by delegating to the underlying
 * HasDefaultViewModelProviderFactory (if any) or the fragment itself.
 */
class ViewModelFactoryLambda(
  val fragment: DailyTaskFragment,
  val viewModelLazy: Lazy<ViewModelStoreOwner>,
) : () -> Any {
  override fun invoke(): Any {
    val owner = viewModelLazy.value
    // Falls back to the fragment's own factory when the owner has none, so a factory is always
    // returned.
    return (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
        ?: fragment.defaultViewModelProviderFactory
  }
}
