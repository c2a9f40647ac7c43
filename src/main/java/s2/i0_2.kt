package s2

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi

/** The decompiled files' shared helper (i0_2.g): Moshi's adapter of a type for the named property, never null. */
object i0_2 {
    @JvmStatic
    fun <T> g(moshi: Moshi, type: Class<T>, propertyName: String, expression: String): JsonAdapter<T> =
        checkNotNull(moshi.adapter<T>(type, emptySet(), propertyName)) { expression }
}
