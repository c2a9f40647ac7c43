/*
 * Shows a gem purchase toast through the application context, with text chosen by kind and
 * localized via the owner's localizedContext.
 */
package app.chat

import com.ralvitec.virtualcharacter.app.R
import kotlinx.coroutines.CoroutineScope

class GemToastCoroutine(
    private val gemAmount: Int,
    private val kind: Int,
    private val owner: OfferViewModel,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(coroutineScope: CoroutineScope) {
        val context = owner.applicationContext
        // Kinds 0 and 1 give the same purchase text, and any other kind, e.g. 2, gives the
        // premium-plus-gems text, both formatted with gemAmount.
        val string = when (kind) {
            0 -> owner.localizedContext()
                .getString(R.string.toast_purchase_gem, gemAmount)
            1 -> owner.localizedContext()
                .getString(R.string.toast_purchase_gem, gemAmount)
            else -> owner.localizedContext()
                .getString(R.string.toast_premium_active_plus_gem, gemAmount)
        }
        showToast(context, string)
    }
}
