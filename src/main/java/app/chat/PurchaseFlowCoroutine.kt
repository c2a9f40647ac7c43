/*
 * Credits gems after a purchase, then shows the matching toast on the main dispatcher once addGems
 * has returned. kind picks the source tag: 0 is "Top Up", 1 is "DialogSale" and any other value is
 * "Subscription"; label is the gem amount, and the same kind value is passed on to
 * GemToastCoroutine.
 */
package app.chat

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PurchaseFlowCoroutine(
    private val label: Int,
    private val kind: Int,
    private val owner: OfferViewModel,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(coroutineScope: CoroutineScope) {
        when (this.kind) {
            0 -> {
                // A zero or negative label credits nothing and shows no toast for this kind.
                if (label > 0) {
                    owner.userLoginRepository.addGems(label, "Top Up", "purchase")
                    withContext(Dispatchers.Main) {
                        GemToastCoroutine(label, 0, owner).invoke(this)
                    }
                }
            }

            1 -> {
                if (label > 0) {
                    owner.userLoginRepository.addGems(label, "DialogSale", "purchase")
                    withContext(Dispatchers.Main) {
                        GemToastCoroutine(label, 1, owner).invoke(this)
                    }
                }
            }

            else -> {
                if (label > 0) {
                    owner.userLoginRepository.addGems(label, "Subscription", "purchase")
                    withContext(Dispatchers.Main) {
                        GemToastCoroutine(label, 2, owner).invoke(this)
                    }
                } else {
                    withContext(Dispatchers.Main) {
                        owner.resolveOfferSubscription()
                    }
                }
            }
        }
    }
}
