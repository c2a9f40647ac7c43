/*
 * Gathers a dozen unrelated suspend bodies behind one invoke. A constructor records a case number,
 * up to four captured objects and one Int, and invoke(receiver) casts those captures back to
 * concrete types for the chosen case. The receiver means something different per case: a
 * CoroutineScope, a SharingCommand, a FlowCollector or a response object, and some cases ignore
 * it. Case 3 creates a fresh case-2 instance for each sharing command; no other case builds a
 * SuspendTask. A capture of the wrong type fails with ClassCastException at its cast inside
 * invoke, not at construction.
 */
@file:Suppress("UNCHECKED_CAST", "INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.background

import android.content.Context
import androidx.concurrent.futures.await
import androidx.paging.PageEvent
import androidx.paging.PageFetcherSnapshot
import androidx.room.RoomDatabase
import androidx.room.TransactionElement
import androidx.work.ListenableWorker
import androidx.work.Logger
import androidx.work.impl.awaitWithin
import androidx.work.impl.model.WorkSpec
import app.valvalio.CreateChatFailureHandler
import app.valvalio.CreateChatProgressHandler
import app.valvalio.CreateChatResultHandler
import app.chat.RewardRepositoryImpl
import app.chat.UserRepositoryImpl
import app.createcharacter.CreateCharacterScreenState
import app.media.MediaRepositoryImpl
import app.model.chat.CharacterMessage
import error.ApiResult
import com.android.amg.AMGUtil
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy
import com.ralvitec.virtualcharacter.app.domain.entity.api.DataRequest
import com.ralvitec.virtualcharacter.app.domain.entity.api.character.list.DataListCharacterResponse
import com.ralvitec.virtualcharacter.app.domain.entity.api.character.uploadImage.GetImageLinkRequest
import com.ralvitec.virtualcharacter.app.domain.entity.api.character.uploadImage.GetImageLinkResponse
import com.ralvitec.virtualcharacter.app.domain.entity.api.chat.ChatType
import com.ralvitec.virtualcharacter.app.domain.entity.cache.MediaLocal
import com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.ValvaLioVM
import com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.viewhoder.CharacterErrorBindableItem
import com.ralvitec.virtualcharacter.app.presentation.main.create_character.CreateCharacterViewModel
import com.google.gson.reflect.TypeToken
import com.orhanobut.hawk.Hawk
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asContextElement
import kotlinx.coroutines.async
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingCommand
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.internal.NO_VALUE
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * Suspend body shared by several coroutine call sites; [caseId] selects which one runs
 * and the captured values hold that body's inputs.
 */
internal class SuspendTask private constructor(
    private val caseId: Int,
    private val capturedC: Any?,
    private val capturedD: Any?,
    private val capturedE: Any?,
    private val capturedF: Any?,
    private val capturedInt: Int,
) {

    /**
     * Leaves C, D and E null and the Int at 0, so it only fits cases that read nothing but
     * capturedF and the receiver, such as 1, 4 and 10.
     */
    internal constructor(caseId: Int, capturedF: Any?) : this(caseId, null, null, null, capturedF, 0)

    /**
     * Always case 2; initialValue is kept in capturedF so that a reset command can compare it with
     * NO_VALUE.
     */
    internal constructor(upstream: Flow<Any?>, shared: MutableSharedFlow<Any?>, initialValue: Any?) :
        this(2, null, upstream, shared, initialValue, 0)

    /**
     * Always case 5; the collector goes to capturedE and the producer block to capturedF.
     */
    internal constructor(collector: FlowCollector<Any?>, block: suspend (SendChannel<Any?>) -> Unit) :
        this(5, null, null, collector, block, 0)

    /**
     * Always case 3; capturedF holds the initial value only so that it can be handed to each
     * case-2 instance built per command.
     */
    internal constructor(
        started: SharingStarted,
        upstream: Flow<Any?>,
        shared: MutableSharedFlow<Any?>,
        initialValue: Any?,
    ) : this(3, started, upstream, shared, initialValue, 0)

    /**
     * The general form, with caseId last; cases 0, 6 and 11 read all four captures.
     */
    internal constructor(capturedC: Any?, capturedD: Any?, capturedE: Any?, capturedF: Any?, caseId: Int) :
        this(caseId, capturedC, capturedD, capturedE, capturedF, 0)

    /**
     * C and D stay null, which suits cases 7 and 9, since they read only E and F.
     */
    internal constructor(capturedE: Any?, capturedF: Any?, caseId: Int) :
        this(caseId, null, null, capturedE, capturedF, 0)

    /**
     * Always case 8; this is the only constructor that stores a caller-supplied Int, placing
     * characterId in capturedInt.
     */
    internal constructor(
        repository: UserRepositoryImpl,
        characterId: Int,
        onFailure: CreateChatFailureHandler,
        onProgress: CreateChatProgressHandler,
        onResult: CreateChatResultHandler,
    ) : this(8, repository, onFailure, onProgress, onResult, characterId)

    /**
     * Uses case 12, which invoke reaches through its else branch; capturedC is left null and is
     * never read there.
     */
    internal constructor(
        database: RoomDatabase,
        continuation: CancellableContinuation<Any?>,
        block: suspend CoroutineScope.() -> Any?,
    ) : this(12, null, database, continuation, block, 0)

    /**
     * Most cases return Unit. Case 0 returns whatever the foreground update future yields, and the
     * transaction case passes its result through the continuation instead. Any caseId outside 0 to
     * 11 falls into the transaction branch.
     */
    suspend operator fun invoke(receiver: Any?): Any? {
        when (caseId) {
            0 -> {
                // Pushes the worker's foreground notification before it runs.
                val worker = capturedC as ListenableWorker
                val spec = capturedD as WorkSpec
                val foregroundUpdater = capturedE as ForegroundUpdater
                val context = capturedF as Context
                // A null ForegroundInfo aborts with IllegalStateException, so setForegroundAsync
                // is never called without something to show.
                val foregroundInfo = worker.foregroundInfoAsync.awaitWithin(worker)
                    ?: throw IllegalStateException(
                        "Worker was marked important (${spec.workerClassName}) but did not provide ForegroundInfo"
                    )
                Logger.get().debug(WorkForeground.TAG, "Updating notification for ${spec.workerClassName}")
                // await suspends until the foreground update future completes, and its value
                // becomes the result of invoke.
                return foregroundUpdater.setForegroundAsync(context, worker.id, foregroundInfo).await()
            }

            1 -> {
                val model = capturedF as CreateCharacterViewModel
                val scope = receiver as CoroutineScope
                // Loading is set before either request starts, so the screen shows it for the
                // whole load.
                model._uiState.value = CreateCharacterScreenState.Loading
                try {
                    // Categories and tags load concurrently inside coroutineScope. If either
                    // throws, the other is cancelled and the exception reaches the catch below, so
                    // Loaded is set only when both succeed.
                    val loaded = coroutineScope {
                        val categoriesDeferred = async { model.repository.getCategories() }
                        val tagsDeferred = async { model.repository.getTags() }
                        categoriesDeferred.await() to tagsDeferred.await()
                    }
                    val categories = loaded.first
                    val tags = loaded.second
                    model._uiState.value = CreateCharacterScreenState.Loaded(categories, tags)
                } catch (e: Exception) {
                    Timber.e(e, "Failed to load initial data")
                    // When the exception has no message, a fixed fallback text is shown instead.
                    model._uiState.value = CreateCharacterScreenState.ErrorMessage(e.message ?: "Could not load data.")
                }
                return Unit
            }

            2 -> {
                // Reacts to one sharing command of a shared flow.
                val upstream = capturedD as Flow<Any?>
                val shared = capturedE as MutableSharedFlow<Any?>
                val initialValue = capturedF
                // START suspends while upstream is collected into shared. Case 3 drives this
                // through collectLatest, so a newer command cancels that collection.
                when (receiver as SharingCommand) {
                    SharingCommand.START -> upstream.collect(shared)
                    // Nothing is needed here, because collectLatest has already cancelled any
                    // running START collection before STOP reaches this branch.
                    SharingCommand.STOP -> {}
                    SharingCommand.STOP_AND_RESET_REPLAY_CACHE -> {
                        // NO_VALUE means there is no initial value, so the replay cache is
                        // cleared. Otherwise tryEmit makes the initial value the latest replayed
                        // value again.
                        if (initialValue === NO_VALUE) {
                            shared.resetReplayCache()
                        } else {
                            shared.tryEmit(initialValue)
                        }
                    }
                }
                return Unit
            }

            3 -> {
                // Starts sharing the upstream flow according to the sharing strategy.
                val started = capturedC as SharingStarted
                val upstream = capturedD as Flow<Any?>
                val shared = capturedE as MutableSharedFlow<Any?>
                // The shortcuts compare by identity, so only the built-in Eagerly and Lazily
                // singletons take them; any other strategy goes through its command flow.
                when {
                    started === SharingStarted.Eagerly -> upstream.collect(shared)
                    started === SharingStarted.Lazily -> {
                        // Lazily suspends until the first subscriber appears and then collects for
                        // good, never stopping when subscribers leave.
                        shared.subscriptionCount.first { it > 0 }
                        upstream.collect(shared)
                    }
                    else -> started.command(shared.subscriptionCount)
                        .distinctUntilChanged()
                        .collectLatest { command -> SuspendTask(upstream, shared, capturedF).invoke(command) }
                }
                return Unit
            }

            4 -> {
                // Emits the current source load states first.
                val collector = receiver as FlowCollector<Any?>
                val holder = (capturedF as PageFetcherSnapshot<*, *>).stateHolder
                // The snapshot is taken while holding the holder's lock, so it reflects one
                // consistent state even while other coroutines update it.
                val loadStates = holder.lock.withLock { holder.state.sourceLoadStates.snapshot() }
                // The second argument is null, so this first event carries only the source load
                // states.
                collector.emit(PageEvent.LoadStateUpdate<Any>(loadStates, null))
                return Unit
            }

            5 -> {
                // Runs the producer in its own job and forwards every item it sends.
                val scope = receiver as CoroutineScope
                val collector = capturedE as FlowCollector<Any?>
                val block = capturedF as suspend (SendChannel<Any?>) -> Unit
                // Channel() without a capacity is a rendezvous channel, so each send in block
                // suspends until the loop below has received that item, giving the producer
                // backpressure from the collector.
                val channel = Channel<Any?>()
                val producer = scope.launch {
                    try {
                        block(channel)
                    } finally {
                        // Closing the channel in finally ends the for loop even when block throws
                        // or is cancelled; without it the loop would wait for items forever.
                        channel.close()
                    }
                }
                // The loop ends only once the channel is closed, which happens when the producer
                // finishes.
                for (item in channel) {
                    collector.emit(item)
                }
                producer.cancel()
                return Unit
            }

            6 -> {
                val viewModel = capturedC as ValvaLioVM
                // message and chatType decide the retry path below; a null in either leads to
                // creating a new chat instead of resending.
                val message = capturedD as String?
                val chatType = capturedE as ChatType?
                val failedMessage = capturedF as CharacterMessage
                // Drops the error item of the failed message before retrying.
                viewModel._state.update { state ->
                    state.copy(
                        isLoading = false,
                        messages = viewModel.getListMessageWithoutLoading(state.messages).filter { item ->
                            item !is CharacterErrorBindableItem || item.characterMessage.id != failedMessage.id
                        }
                    )
                }
                // The resend path needs both the chat id and the character from the current state.
                // If either is missing nothing is retried, but the error item has already been
                // removed.
                if (message != null && chatType != null) {
                    // The state is read after the update above, so it already holds the filtered
                    // message list.
                    val chatId = viewModel.state.value.chatId
                    if (chatId != null) {
                        val character = viewModel.state.value.characterDetail?.character
                        if (character != null) {
                            viewModel.requestChatWithType(chatType, chatId, character, message, character.imageLink ?: "")
                        }
                    }
                } else {
                    // With no characterId in the state, the failed item is dropped and nothing
                    // else happens.
                    val characterId = viewModel.state.value.characterId
                    if (characterId != null) {
                        viewModel.createChat(characterId, null)
                    }
                }
                return Unit
            }

            7 -> {
                val repository = capturedE as RewardRepositoryImpl
                val source = capturedF as String
                val prefs = repository.rewardPreferences
                val watchedBefore = prefs.getWatchAdsCount()
                // The incremented count is written under the preference's key before any reward
                // check, so the count rises even when the steps below return early.
                Hawk.put(prefs.watchAdsCountKey(), watchedBefore + 1)
                val rewards = repository.taskRewards.value
                // Only the task with id 0 matters here. If it is missing, or it has no
                // featureReward, the case stops after the count has already gone up.
                val reward = rewards.firstOrNull { it.id == 0 } ?: return Unit
                val featureReward = reward.featureReward ?: return Unit
                // The count is read back after the write rather than derived from watchedBefore.
                val watched = prefs.getWatchAdsCount()
                val gem = featureReward.gem
                val count = featureReward.count
                // Gems are granted before any UI is shown, and the same number of gems is granted
                // whichever message follows.
                repository.rewardGems(gem, source, "watch_ads_daily")
                // With count 5, watched values 1 through 5 show progress such as 3 of 5, and
                // watched 6 or more shows the gem reward message.
                if (watched <= count) {
                    // UI calls are switched to the Main dispatcher, while the surrounding work
                    // stays on the caller's dispatcher.
                    withContext(Dispatchers.Main) { repository.showWatchAdsProgress(gem, watched, count) }
                } else {
                    withContext(Dispatchers.Main) { repository.showGemReward(gem) }
                }
                // When the rebuilt reward is null the list stays unchanged. Otherwise only the
                // entry with id 0 is replaced and the others keep their positions.
                val updated = repository.buildTaskReward(featureReward)
                if (updated != null) {
                    repository._taskRewards.value = rewards.map { if (it.id == 0) updated else it }
                }
                return Unit
            }

            8 -> {
                val repository = capturedC as UserRepositoryImpl
                val characterId = capturedInt
                val onFailure = capturedD as CreateChatFailureHandler
                val onProgress = capturedE as CreateChatProgressHandler
                val onResult = capturedF as CreateChatResultHandler
                // With no current user the case returns without calling any of the three handlers.
                val user = repository.userLocalSource.currentUser.value
                if (user != null) {
                    val userId = user.id
                    Timber.tag("CreateChat").d("characterId = $characterId")
                    // userId is captured here, so both lambdas use the user read at this moment
                    // even if the current user changes later.
                    repository.remoteDataSource.createChat(
                        characterId,
                        { repository.requestCreateChat(onProgress, userId, characterId) },
                        onFailure,
                        { repository.saveCreatedChat(userId, characterId, onProgress, onFailure, onResult) }
                    )
                }
                return Unit
            }

            9 -> {
                val repository = capturedE as UserRepositoryImpl
                val request = capturedF as GetImageLinkRequest
                val collector = receiver as FlowCollector<ApiResult<GetImageLinkResponse>>
                // Loading is emitted before any work, so collectors see it even if a later step
                // throws.
                collector.emit(ApiResult.Loading)
                // The request goes out as encrypted JSON, and the response is decrypted with the
                // same key before it is parsed.
                val json = repository.gson.toJson(request)
                val encrypted = AMGUtil.encrypt(repository.encryptionKey(), json, "")
                val remote = repository.remoteDataSource
                val dataRequest = DataRequest(encrypted!!)
                val response = remote.retryWithRefreshedToken { remote.apiService.uploadAssets(it, dataRequest) }
                val decrypted = AMGUtil.decrypt(repository.encryptionKey(), response)!!
                // Only a parse failure becomes ApiResult.Error. Exceptions from encryption, the
                // upload or decryption propagate to whoever collects this flow.
                val imageLink: GetImageLinkResponse? = try {
                    // The anonymous TypeToken subclass gives Gson the full target type. A null
                    // result and a thrown exception both lead to the Error emission below.
                    repository.gson.fromJson(decrypted, object : TypeToken<GetImageLinkResponse>() {}.type)
                } catch (e: Exception) {
                    null
                }
                if (imageLink == null) {
                    collector.emit(
                        ApiResult.Error(
                            "Failed to parse getImageLink response",
                            Exception("Failed to getImageLink response")
                        )
                    )
                    return Unit
                }
                collector.emit(ApiResult.Success(imageLink))
                Timber.tag("UserRepositoryImpl").i("getImageLink : $imageLink")
                return Unit
            }

            10 -> {
                val repository = capturedF as UserRepositoryImpl
                val response = receiver as DataListCharacterResponse
                val characterDao = repository.characterDao
                val character = response.toCharacterLocal()
                // The category is looked up only when cate_id is present, after converting it with
                // toInt; otherwise null is passed with the character.
                val category = response.cate_id?.let { repository.categoryDao.getCategoryById(it.toInt()) }
                characterDao.insertCharacter(character, category, response.toPersonaTagLocalList(), null)
                return Unit
            }

            11 -> {
                val repository = capturedC as MediaRepositoryImpl
                val headMedia = capturedD as List<MediaLocal>
                val middleMedia = capturedE as List<MediaLocal>
                val tailMedia = capturedF as List<MediaLocal>
                // All three groups are stored in a single insertAll call, in the order head,
                // middle, tail.
                repository.mediaDao.insertAll(headMedia + middleMedia + tailMedia)
                // Warms the image cache for the first and last groups.
                for (media in headMedia + tailMedia) {
                    // Preloading at 540 by 960 with CENTER_OUTSIDE only helps later loads that ask
                    // for the same size and downsample strategy, because Glide's cache keys
                    // include them. Middle items are stored but not preloaded.
                    Glide.with(repository.context)
                        .load(media.url)
                        .override(540, 960)
                        .downsample(DownsampleStrategy.CENTER_OUTSIDE)
                        .preload()
                }
                return Unit
            }

            else -> {
                // Runs the transaction block on the caller's dispatcher with the transaction context attached.
                val scope = receiver as CoroutineScope
                // The receiver's context must contain a ContinuationInterceptor, or the !! throws
                // before the transaction block runs.
                val dispatcher = scope.coroutineContext[ContinuationInterceptor]!!
                val database = capturedD as RoomDatabase
                // The transaction element is tied to this dispatcher, so code inside the block can
                // find the dispatcher the transaction runs on.
                val transactionElement = TransactionElement(dispatcher)
                val transactionContext = dispatcher + transactionElement
                val context = transactionContext +
                    database.suspendingTransactionId.asContextElement(System.identityHashCode(transactionElement))
                val continuation = capturedE as CancellableContinuation<Any?>
                // The block's result resumes the waiting continuation, and invoke itself returns
                // Unit. If the block throws, the exception leaves invoke and the continuation is
                // not resumed here.
                val block = capturedF as suspend CoroutineScope.() -> Any?
                continuation.resume(withContext(context, block))
                return Unit
            }
        }
    }
}
