/*
 * Runs one read-transform-save cycle for a DataStore update. It reads the value with its stored
 * hash, applies transform on the given context, and saves only a changed result. The hash check
 * fails if transform mutated the old value in place.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_PARAMETER_TYPE")

package app.datastore

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.withContext

public class UpdateDataContinuation<T>(
  private val store: DataStoreImpl<T>,
  private val context: CoroutineContext,
  private val transform: suspend (T) -> T,
) : suspend () -> T {
  override suspend fun invoke(): T {
    val dataWithHash: DataWithHash<T> = store.read(true)
    val newData: T = withContext(context) { transform(dataWithHash.value) }.let { newData ->
      check(dataWithHash.value.hashCode() == dataWithHash.hashCode) {
        "Data in DataStore was mutated but DataStore is only compatible with Immutable types."
      }
      newData
    }

    // An equal result skips the write, so a transform that returns its input leaves storage
    // untouched.
    if (newData != dataWithHash.value) {
      store.save(newData, true)
    }

    return newData
  }
}
