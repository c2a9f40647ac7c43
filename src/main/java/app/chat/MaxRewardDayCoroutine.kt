/*
 * Returns the smallest day among the referenced retention rewards, or null when the list is empty.
 */
package app.chat

import com.core.adslib.sdk.iap.inapp.model.GemRewardRetention

import kotlin.jvm.internal.Ref

class MaxRewardDayCoroutine(
    private val retentionsRef: Ref.ObjectRef<List<GemRewardRetention>>,
) {
    fun run(): Int? =
        retentionsRef.element.minOfOrNull { it.day }
}
