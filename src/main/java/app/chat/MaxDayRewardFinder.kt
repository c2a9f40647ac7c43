/*
 * Returns the retention reward with the highest day from the shared reference, or null when it is
 * empty.
 */
package app.chat

import com.core.adslib.sdk.iap.inapp.model.GemRewardRetention
import kotlin.jvm.internal.Ref

class MaxDayRewardFinder(
    private val rewardsRef: Ref.ObjectRef<Iterable<GemRewardRetention>>
) {
    fun find(): GemRewardRetention? {
        return rewardsRef.element.maxByOrNull { it.day }
    }
}
