/*
 * Combines two values into one result, choosing the case by the caseId fixed at construction.
 * Cases 0 and 1 pair their inputs, case 3 and the last branch copy a UI state with new purchase
 * data, and case 2 merges entries from a SharedPreferencesView into an existing preference map
 * while skipping keys already there.
 */
package app.chat

import app.presentation.mediacharacter.MediaCharacterState
import app.subscription.ui.SubscriptionState
import app.iap.removeads.RemoveAdsDialogState
import com.ralvitec.virtualcharacter.app.domain.entity.Subscription
import com.core.adslib.sdk.iap.inapp.model.IAPConfig
import com.core.adslib.sdk.iap.inapp.model.SubscriptionType
import com.google.android.material.bottomsheet.BottomSheetBehavior
import kotlin.coroutines.Continuation

internal class PurchaseFlowTask(
    private val caseId: Int,
) : suspend (Any?, Any?) -> Any? {
    /** As the decompiled files build it: its arity, the case, no completion yet. */
    constructor(arity: Int, caseId: Int, completion: Continuation<*>?) : this(caseId)

    /**
     * Arguments arrive untyped and are cast per case, so a value of the wrong type throws
     * ClassCastException; any caseId other than 0 to 3 takes the last branch.
     */
    override suspend fun invoke(p1: Any?, p2: Any?): Any? = when (caseId) {
        0 -> {
            val p = p1 as IAPConfig?
            val type = p2 as SubscriptionType?
            kotlin.Pair(p, type)
        }
        1 -> {
            val b = p1 as BottomSheetBehavior<*>?
            val y = p2 as MediaCharacterState
            kotlin.Pair(b, y.bindableItems)
        }
        2 -> {
            val ps = p1 as androidx.datastore.migrations.SharedPreferencesView
            val sn = p2 as s1.f_2

            // Names of the keys already present in the preferences
            val existingKeys = sn.a().keys.map { it.a }

            // A null ps.b lets every key through; otherwise only the keys it contains are kept.
            val filteredPrefs = ps.a.all.filterKeys { k ->
                ps.b?.contains(k) ?: true
            }

            val normalizedPrefs = filteredPrefs.mapValues { entry ->
                when (val value = entry.value) {
                    is Set<*> -> value.toSet()
                    else -> value
                }
            }

            // Keys already present in sn are left untouched, so existing values win over the old
            // preferences.
            val prefsToMigrate = normalizedPrefs.filter { entry ->
                !existingKeys.contains(entry.key)
            }

            val p = sn.a().toMutableMap()

            val migrated = s1.b_2(p, false)
            // Only Boolean, Float, Int, Long, String and Set values are written; a value of any
            // other type is skipped without error.
            prefsToMigrate.forEach { (k, v) ->
                when (v) {
                    is Boolean -> migrated.e(s1.d_2(k), v)
                    is Float -> migrated.e(s1.d_2(k), v)
                    is Int -> migrated.e(s1.d_2(k), v)
                    is Long -> migrated.e(s1.d_2(k), v)
                    is String -> migrated.e(s1.d_2(k), v)
                    is Set<*> -> {
                        val vS = v as Set<String>
                        migrated.e(com.google.android.gms.internal.measurement.j4_2.s(k), vS)
                    }
                }
            }

            val result = s1.b_2(migrated.a().toMutableMap(), true)
            result
        }
        3 -> {
            val p = p1 as RemoveAdsDialogState
            val product = p2 as Subscription
            p.copy(product = product)
        }
        else -> {
            val s = p1 as SubscriptionState
            val subs = p2 as List<Subscription>
            // isLoading follows the list: an empty list makes it true, and a non-empty one makes
            // it false.
            s.copy(subscriptionList = subs, isLoading = subs.isEmpty())
        }
    }
}
