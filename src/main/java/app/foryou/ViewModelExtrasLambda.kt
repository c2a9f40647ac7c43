/*
 * Supplies the CreationExtras for a lazily resolved view model store owner. The lazy is forced on
 * each invoke, giving the owner's default extras when it offers a default factory and
 * CreationExtras.Empty otherwise.
 */
package app.foryou

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class ViewModelExtrasLambda(val ownerLazy: kotlin.Lazy<*>) : kotlin.jvm.functions.Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        val owner = ownerLazy.value as ViewModelStoreOwner
        return if (owner is HasDefaultViewModelProviderFactory) {
            owner.defaultViewModelCreationExtras
        } else {
            CreationExtras.Empty
        }
    }
}
