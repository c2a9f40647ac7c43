@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.coroutine

import android.app.Activity
import android.content.SharedPreferences
import android.net.Uri
import androidx.datastore.core.DataStoreImpl
import androidx.datastore.core.Message
import androidx.privacysandbox.ads.adservices.java.measurement.MeasurementManagerFutures
import androidx.privacysandbox.ads.adservices.measurement.MeasurementManager
import androidx.room.RoomDatabase
import androidx.room.Transactor
import androidx.room.TriggerBasedInvalidationTracker
import app.account.TokenExpiryChecker
import app.account.WalletRepositories
import app.chat.ChatRepositoryImpl
import app.data.holders.SubscriptionPackNameUseCase
import app.flow.LoginRedirector
import app.helpers.SessionStore
import app.reflect.PrivateAccess
import app.videoview.VideoViewState
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.flow.MutableSharedFlow

// The library, use-case and screen members that CombinedSuspendLambda calls under other names, each
// handed to the real one. Members the libraries keep private are reached through PrivateAccess.

/** Privacy Sandbox's measurement manager that the Java-facing API wraps (case 0). */
internal val MeasurementManagerFutures.a: MeasurementManager
    get() = PrivateAccess.get(this, javaClass, "mMeasurementManager") as MeasurementManager

internal suspend fun MeasurementManager.i(trigger: Uri) = registerTrigger(trigger)

/** DataStore's write actor handing one queued update to the store (case 4). */
internal suspend fun DataStoreImpl.Companion.c(store: DataStoreImpl<Any?>, message: Message.Update<Any?>): Any? =
    suspendCoroutineUninterceptedOrReturn { continuation ->
        PrivateAccess.call(store, DataStoreImpl::class.java, "handleUpdate", arrayOf(Message.Update::class.java, Continuation::class.java), message, continuation)
    }

/** Room's invalidation check, run by the tracker's asynchronous refresh (case 10). */
internal suspend fun TriggerBasedInvalidationTracker.Companion.b(tracker: TriggerBasedInvalidationTracker): Any? =
    suspendCoroutineUninterceptedOrReturn { continuation ->
        PrivateAccess.call(tracker, TriggerBasedInvalidationTracker::class.java, "notifyInvalidation", arrayOf(Continuation::class.java), continuation)
    }

/** Room's connection for one block (case 18). */
internal suspend fun RoomDatabase.w(isReadOnly: Boolean, block: suspend (Transactor) -> Any?): Any? = useConnection(isReadOnly, block)

internal operator fun SubscriptionPackNameUseCase.invoke() = joinProductIds()

/** The login dialog's commands flow (case 6): sent as the dialog's other commands are. */
internal fun <T> MutableSharedFlow<T>.trySend(command: T) = tryEmit(command)

internal suspend fun <T> MutableSharedFlow<T>.send(command: T) = emit(command)

internal operator fun TokenExpiryChecker.invoke() = isTokenValid()

internal val SessionStore.userId get() = getUserId()

internal fun SessionStore.preferences(): SharedPreferences = getPreferences()

internal val WalletRepositories.repository get() = userRepository

internal suspend operator fun LoginRedirector.invoke(activity: Activity) = restartToSplash(activity)

internal val app.chat.CacheRepository.chatCacheDataSource get() = chatCacheSource

/** The video screen keeps the character's name as its shown name. */
internal fun VideoViewState.copy(shareImgUrl: String) = copy(characterName = shareImgUrl)
