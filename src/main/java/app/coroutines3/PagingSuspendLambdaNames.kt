@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "UNCHECKED_CAST")

package app.coroutines3

import androidx.paging.HintHandler
import androidx.paging.LoadState
import androidx.paging.LoadType
import androidx.paging.PageEvent
import androidx.paging.PageFetcherSnapshot
import androidx.paging.PageFetcherSnapshotState
import androidx.paging.SimpleProducerScope
import androidx.paging.ViewportHint
import app.cache.dao.CharacterCacheDao_Impl
import app.cache.local.CharacterCache
import app.data.holders.CharacterRepository
import app.data.holders.getCharacterByIdDetail
import app.reflect.PrivateAccess
import com.ralvitec.virtualcharacter.app.domain.entity.cache.CategoryLocal
import com.ralvitec.virtualcharacter.app.domain.entity.cache.CharacterLocal
import com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.dialog.level_chat.RalveRioVM
import com.ralvitec.virtualcharacter.app.domain.entity.IntimacyLevel
import com.ralvitec.virtualcharacter.app.domain.entity.cache.relations.CharacterDetailLocal
import com.ralvitec.virtualcharacter.app.domain.entity.cache.relations.ChatSessionDetail
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ClosedSendChannelException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

// Paging's page-event producer (PageFetcherSnapshot.pageEventFlow) under the names PagingSuspendLambda
// uses: the snapshot's private members are read and called through reflection.

/** One generation of paged loading, and the channel scope its page events go to. */
internal typealias PageSnapshot = PageFetcherSnapshot<*, *>
internal typealias PageEventProducerScope = SimpleProducerScope<PageEvent<*>>

/** A load that ended in an error. */
typealias LikeMessageEvent = LoadState.Error

private fun PageSnapshot.field(name: String) = PrivateAccess.get(this, PageFetcherSnapshot::class.java, name)

private suspend fun PageSnapshot.callSuspend(name: String, types: Array<Class<*>>, vararg args: Any?): Any? =
    suspendCoroutineUninterceptedOrReturn { continuation ->
        PrivateAccess.call(this, PageFetcherSnapshot::class.java, name, types + Continuation::class.java, *args, continuation)
    }

/** Set once the snapshot's events are collected: a second collection is refused. */
internal val PageSnapshot.isCollected get() = field("pageEventChCollected") as java.util.concurrent.atomic.AtomicBoolean

internal val PageSnapshot.stateHolder get() = field("stateHolder") as PageFetcherSnapshotState.Holder<*, *>
internal val PageFetcherSnapshotState.Holder<*, *>.mutex
    get() = PrivateAccess.get(this, PageFetcherSnapshotState.Holder::class.java, "lock") as Mutex
internal val PageFetcherSnapshotState.Holder<*, *>.state
    get() = PrivateAccess.get(this, PageFetcherSnapshotState.Holder::class.java, "state") as PageFetcherSnapshotState<*, *>
internal val PageFetcherSnapshotState<*, *>.loadStates get() = sourceLoadStates

/** Hands the events the snapshot produces on to the collecting scope (dropped once it is closed). */
internal suspend fun PageSnapshot.sendPageEvents(scope: PageEventProducerScope) {
    (field("pageEventCh") as Channel<PageEvent<*>>).consumeAsFlow().collect {
        try {
            scope.send(it)
        } catch (e: ClosedSendChannelException) {
        }
    }
}

/** Passes the adapter's retry signals on to the channel. */
internal suspend fun PageSnapshot.collectRetries(retryChannel: Channel<Unit>) {
    (field("retryFlow") as Flow<Unit>).collect { retryChannel.trySend(it) }
}

/** On each retry signal, loads again what ended in an error: the first page, or the pages before or after the last one seen. */
internal suspend fun PageSnapshot.consumeRetries(retryChannel: Channel<Unit>) {
    for (signal in retryChannel) {
        val holder = stateHolder
        val states = holder.mutex.withLock { LoadType.values().associateWith { holder.state.loadStates.get(it) } }
        val hint = (field("hintHandler") as HintHandler).lastAccessHint
        for ((type, state) in states) {
            if (state !is LoadState.Error) continue
            if (type == LoadType.REFRESH) {
                loadInitialPage()
            } else if (hint != null) {
                callSuspend("retryLoadError", arrayOf(LoadType::class.java, ViewportHint::class.java), type, hint)
            }
        }
    }
}

internal suspend fun PageSnapshot.loadInitialPage() {
    callSuspend("doInitialLoad", arrayOf())
}

internal fun PageSnapshot.startHintCollection(scope: PageEventProducerScope) {
    PrivateAccess.call(this, PageFetcherSnapshot::class.java, "startConsumingHints", arrayOf(kotlinx.coroutines.CoroutineScope::class.java), scope)
}

// The character cache under the names PagingSuspendLambda's insert uses.
val CharacterRepository.localDataSource get() = (cacheRepository as app.chat.CacheRepository).characterCacheSource
val CharacterCache.database get() = (characterDao as CharacterCacheDao_Impl).__db
suspend fun CharacterCache.insertCharacter(character: CharacterLocal, category: CategoryLocal, items: List<*>, position: Int?) =
    saveCharacterWithCategory(character, category, items, position)

// The level sheet's loads.
suspend fun RalveRioVM.getChatSession() = getChatSessionDetailCacheUC(chatId)
suspend fun RalveRioVM.getCharacterDetail() = getCharacterByIdUC.getCharacterByIdDetail(characterId).firstOrNull()
fun RalveRioVM.onLevelsLoaded(session: ChatSessionDetail, character: CharacterDetailLocal, levels: List<IntimacyLevel>) {
    _uiState.value = calculateUiState(session, character, levels)
}

// The signed-in user as the remove-ads purchase reads it.
val app.account.LoginRepositoryHolder.userRepository get() = userLoginRepository
val app.chat.UserSessionManager.userCache get() = this
val app.chat.UserSessionManager.user get() = userState
