/*
 * Forces the lazy owner, which must be a ViewModelStoreOwner or the cast throws. It returns the
 * owner's default view model factory when the owner has one, and otherwise falls back to the
 * sheet's own default factory.
 */
package ui.scenario

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.dialog.scenario.ScenarioBottomSheet

class ScenarioFactoryLambda(
    private val sheet: ScenarioBottomSheet,
    private val viewModelHolder: Lazy<*>,
) : () -> Any {
    override fun invoke(): Any {
        val owner = viewModelHolder.value as ViewModelStoreOwner
        val holder = owner as? HasDefaultViewModelProviderFactory
        return holder?.defaultViewModelProviderFactory
            ?: sheet.defaultViewModelProviderFactory
    }
}
