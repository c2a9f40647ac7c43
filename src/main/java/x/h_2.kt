package x

import androidx.collection.LongSparseArray

/**
 * androidx.collection.LongSparseArray under the name the decompiled files use: the argument of
 * `h_2(null)` is the default-capacity marker, and j, b and c are put, containsKey and get.
 */
class h_2<E>(@Suppress("UNUSED_PARAMETER") defaultCapacity: Nothing?) : LongSparseArray<E>() {
    fun j(key: Long, value: E) = put(key, value)

    fun b(key: Long): Boolean = containsKey(key)

    fun c(key: Long): E? = get(key)
}
