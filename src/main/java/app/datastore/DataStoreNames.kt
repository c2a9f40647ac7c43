@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_TYPEALIAS_EXPANDED_TYPE", "EXPOSED_RECEIVER_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE", "EXPOSED_PROPERTY_TYPE")

package app.datastore

import androidx.datastore.core.InterProcessCoordinator
import androidx.datastore.core.Message
import app.reflect.PrivateAccess
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

// DataStore's internals under the names that this package's lambdas (R8's copies of DataStoreImpl's
// corruption, update and actor blocks) use; its private members are reached through PrivateAccess.

typealias DataStoreImpl<T> = androidx.datastore.core.DataStoreImpl<T>
typealias DataWithHash<T> = androidx.datastore.core.Data<T>
typealias StoreCorruptionException = androidx.datastore.core.CorruptionException
typealias UPDATE = Message.Update<*>

/** The update's acknowledgement, which its caller awaits. */
val UPDATE.completion get() = ack

/** The stored data, or the serializer's default when there is none. */
suspend fun <T> DataStoreImpl<T>.load(): T = callPrivate("readDataFromFileOrDefault") as T

/** The data with its hash and version, a corrupt file handled as the store's handler says. */
suspend fun <T> DataStoreImpl<T>.read(hasWriteFileLock: Boolean): DataWithHash<T> =
    callPrivate("readDataOrHandleCorruption", hasWriteFileLock) as DataWithHash<T>

/** Writes [value] and gives the version it was written with. */
suspend fun <T> DataStoreImpl<T>.save(value: T, updateCache: Boolean): Int = writeData(value, updateCache)

/** The store's coordinator between processes. */
fun DataStoreImpl<*>.retryPolicy() =
    PrivateAccess.call(this, androidx.datastore.core.DataStoreImpl::class.java, "getCoordinator", arrayOf()) as InterProcessCoordinator

/** The data's current version. */
suspend fun InterProcessCoordinator.awaitAttempt(): Int = getVersion()

private suspend fun DataStoreImpl<*>.callPrivate(name: String, vararg args: Any?): Any? =
    suspendCoroutineUninterceptedOrReturn { continuation ->
        val types = args.map { if (it is Boolean) Boolean::class.javaPrimitiveType!! else it!!.javaClass } + Continuation::class.java
        PrivateAccess.call(this, androidx.datastore.core.DataStoreImpl::class.java, name, types.toTypedArray(), *args, continuation)
    }
