/*
 * A non-instantiable holder of static methods that forward to Kotlin standard-library map
 * functions: a sequence of entries, key removal, building a map from pairs, and sorted copying.
 */
package kotlin.collections

import events.ReloadEvent
import java.util.SortedMap

class MapsKt private constructor() {
    companion object {
        @JvmStatic
        fun a(map: LinkedHashMap<Any?, Any?>): Sequence<Map.Entry<Any?, Any?>> {
            return map.asSequence()
        }

        @JvmStatic
        fun b(key: String, map: Map<Any?, Any?>): Map<Any?, Any?> {
            // Returns a new map without the key and leaves the input unchanged.
            return map.minus(key)
        }

        @JvmStatic
        fun c(pairs: List<Pair<Any?, Any?>>): Map<Any?, Any?> {
            // When keys repeat, the last pair wins: [(k, 1), (k, 2)] gives {k=2}.
            return pairs.toMap()
        }

        @JvmStatic
        fun d(map: LinkedHashMap<Any?, Any?>, comparator: ReloadEvent): SortedMap<Any?, Any?> {
            // Keys that the comparator ranks as equal collapse into one entry.
            return map.toSortedMap(comparator)
        }
    }
}
