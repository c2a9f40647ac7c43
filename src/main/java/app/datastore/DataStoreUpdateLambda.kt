@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_PARAMETER_TYPE")

package app.datastore

import kotlin.jvm.internal.Ref

/**
 * Results go out through the two refs, which the caller reads after this lambda returns.
 */
class DataStoreUpdateLambda<T>(
  private val valueRef: Ref.ObjectRef<T>,
  private val store: DataStoreImpl<T>,
  private val countRef: Ref.IntRef,
) : suspend () -> Unit {

  override suspend fun invoke() {
    try {
      // If load throws corruption, valueRef keeps its previous element, and the catch saves that.
      valueRef.element = store.load()
      countRef.element = store.retryPolicy().awaitAttempt()
    } catch (e: StoreCorruptionException) {
      // Writes the last known value back and takes the version it was saved with
      countRef.element = store.save(valueRef.element, true)
    }
  }

}
