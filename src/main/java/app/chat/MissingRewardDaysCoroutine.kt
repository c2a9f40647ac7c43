/*
 * Lists the days from currentDay to holdDay, inclusive, that have no retention entry. For example,
 * days 1..4 with entries 2 and 3 give [1, 4]. A currentDay above holdDay gives an empty list.
 */
package app.chat

import com.core.adslib.sdk.iap.inapp.model.GemRewardRetention

import kotlin.jvm.internal.Ref

class MissingRewardDaysCoroutine(
    private val retentionsRef: Ref.ObjectRef<List<GemRewardRetention>>,
    private val currentDay: Int,
    private val holdDay: Int,
) {
    fun run(): List<Int> {
        val existingDays = retentionsRef.element.map { it.day }.toSet()
        return (currentDay..holdDay).filter { it !in existingDays }
    }
}
