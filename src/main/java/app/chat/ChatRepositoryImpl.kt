/*
 * Acts as the chat repository: it sends the user's turns to the server as streamed or whole
 * replies, caches messages, sessions, characters and levels, and keeps per-chat, per-url and
 * per-image processing states in StateFlow maps that screens observe. Callback-style methods
 * launch their work on one shared scope and report through onCollect, onComplete and onError
 * lambdas. The API methods return cold flows built by apiFlow, which run on the IO dispatcher. Gem
 * charges, refunds, media unlocks and level upgrades run in a fixed order. Replies and finished
 * videos reach the user as an in-app broadcast while the app is in the foreground, else as a
 * system notification, and a companion object plus property aliases expose members under the names
 * other callers use.
 */
package app.chat

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.widget.Toast
import androidx.core.app.NotificationManagerCompat
import androidx.core.os.bundleOf
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.ralvitec.virtualcharacter.app.R
import com.ralvitec.virtualcharacter.app.domain.entity.api.ApiProcessingState
import com.ralvitec.virtualcharacter.app.domain.entity.api.character.upgradeLevel.UpgradeLevelType
import com.ralvitec.virtualcharacter.app.domain.entity.api.character.uploadImage.UploadImageRequest
import com.ralvitec.virtualcharacter.app.domain.entity.api.chat.level.LevelResponse
import com.ralvitec.virtualcharacter.app.domain.entity.cache.CharacterLocal
import com.ralvitec.virtualcharacter.app.domain.entity.cache.ChatSessionLocal
import com.ralvitec.virtualcharacter.app.domain.entity.cache.ContentTypeLocal
import com.ralvitec.virtualcharacter.app.domain.entity.cache.MediaTypeLocal
import com.ralvitec.virtualcharacter.app.domain.entity.cache.MessageLocal
import com.ralvitec.virtualcharacter.app.domain.entity.cache.UserDataLocal
import com.ralvitec.virtualcharacter.app.domain.entity.cache.UserLocal
import com.ralvitec.virtualcharacter.app.domain.entity.cache.relations.ChatSessionDetail
import com.ralvitec.virtualcharacter.app.presentation.MainApplication
import com.ralvitec.virtualcharacter.app.presentation.work.ImageCheckWorker
import com.core.adslib.sdk.ads.tracking.event.Tracking
import com.core.adslib.sdk.common.utils.AdsUtils
import com.core.adslib.sdk.iap.inapp.util.QUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import helper.IapIntents
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import app.cache.local.ChatLocalRepository
import notification.CharacterNotificationBuilder
import app.helpers.LanguageManager
import app.helpers.SessionStore
import app.remote.AuthManager
import app.remote.ChatStreamSender
import app.remote.CreateChatCoroutine
import app.remote.sendChatNormal
import kotlin.jvm.internal.Ref
import app.remote.RemoteFetchCoroutine
import app.remote.UpgradeLevelCharacterCoroutine
import app.remote.historyChatRemoteFetch
import app.remote.popularRemoteFetch
import repository.CacheRepository
import repository.UserRepository
import timber.log.Timber
import usecase.CategoryRepository
import usecase.CharacterRepository
import usecase.CharacterSaver
import app.data.holders.updateUserData
import usecase.ChatContext
import usecase.GetChatSessionDetailCacheUseCase
import usecase.MinusGemUseCase
import usecase.PlusGemUseCase
import usecase.UnlockMediaUseCase
import usecase.UpdateTagCacheUseCase
import usecase.UpdateUserCacheUseCase
import com.ralvitec.virtualcharacter.app.domain.entity.api.character.create.CreateCharacterRequest
import com.ralvitec.virtualcharacter.app.domain.entity.api.character.create.CreateCharacterResponse
import com.ralvitec.virtualcharacter.app.domain.entity.api.character.delete.DeleteCharacterResponse
import com.ralvitec.virtualcharacter.app.domain.entity.api.character.list.ListCharacterRequest
import com.ralvitec.virtualcharacter.app.domain.entity.api.character.list.ListCharacterResponse
import com.ralvitec.virtualcharacter.app.domain.entity.api.character.list.genImageCharacter.GenImageCharacterRequest
import com.ralvitec.virtualcharacter.app.domain.entity.api.character.list.genImageCharacter.GenImageCharacterResponse
import com.ralvitec.virtualcharacter.app.domain.entity.api.character.list.randomDesAvatar.RandomDescriptionAvatarResponse
import com.ralvitec.virtualcharacter.app.domain.entity.api.character.random.RandomCharacterRequest
import com.ralvitec.virtualcharacter.app.domain.entity.api.character.random.RandomCharacterResponse
import com.ralvitec.virtualcharacter.app.domain.entity.api.character.update.UpdateCharacterRequest
import com.ralvitec.virtualcharacter.app.domain.entity.api.character.update.UpdateCharacterResponse
import com.ralvitec.virtualcharacter.app.domain.entity.api.character.uploadImage.UploadImageResponse
import com.ralvitec.virtualcharacter.app.domain.entity.api.chat.chat.SendChatRequest
import com.ralvitec.virtualcharacter.app.domain.entity.api.chat.chat.SendChatResponse
import com.ralvitec.virtualcharacter.app.domain.entity.api.chat.delete.DeleteChatRequest
import com.ralvitec.virtualcharacter.app.domain.entity.api.chat.delete.DeleteChatResponse
import com.ralvitec.virtualcharacter.app.domain.entity.api.discover.category.CategoryResponse
import com.ralvitec.virtualcharacter.app.domain.entity.api.discover.search.SearchRequest
import com.ralvitec.virtualcharacter.app.domain.entity.api.discover.search.SearchResponse
import com.ralvitec.virtualcharacter.app.domain.entity.api.discover.tag.DataTagResponse
import com.ralvitec.virtualcharacter.app.domain.entity.api.popular.ListPopularResponse
import error.ApiResult
import error.CategoryResult
import error.ErrorResult
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import com.ralvitec.virtualcharacter.app.domain.entity.IntimacyLevel
import com.ralvitec.virtualcharacter.app.domain.entity.api.character.list.DataListCharacterResponse
import com.android.amg.AMGUtil
import com.ralvitec.virtualcharacter.app.domain.entity.api.DataRequest
import com.ralvitec.virtualcharacter.app.domain.entity.api.chat.ChatType
import com.ralvitec.virtualcharacter.app.domain.entity.api.character.uploadImage.GetImageLinkRequest
import com.ralvitec.virtualcharacter.app.domain.entity.api.character.uploadImage.GetImageLinkResponse
import app.createcharacter.CharacterChatCoroutine

/**
 * Holds every cache use case and remote source the chat flows need; the helper coroutines and
 * collectors get the whole instance passed in and reach these through the alias properties further
 * down.
 */
class ChatRepositoryImpl(
    val applicationContext: Context,
    val gson: Gson,
    val remoteDataSource: AuthManager,
    val userLoginRepository: UserLoginRepository,
    val cacheRepository: CacheRepository,
    val localChatCacheDataSource: ChatLocalRepository,
    val getCategoryCacheByIdUC: CategoryRepository,
    val updateUserCacheUC: UpdateUserCacheUseCase,
    val updateCharacterDetailCacheUC: CharacterSaver,
    val updateCategoryCacheUC: UpdateUserCacheUseCase,
    val updateTagCacheUC: UpdateTagCacheUseCase,
    val updateChatCacheUC: ChatContext,
    val upsertChatCacheUC: ChatContext,
    val getChatSessionDetailCacheUC: GetChatSessionDetailCacheUseCase,
    val saveMessagesHistoryCacheUC: UpdateTagCacheUseCase,
    val deleteChatCacheUC: CharacterSaver,
    val updateChatSessionLevelUC: CategoryRepository,
    val insertAllMediaCacheUC: CharacterSaver,
    val getCharacterByIdUC: CharacterRepository,
    val plusGemUseCase: PlusGemUseCase,
    val getSessionByUserAndCharacterUC: UpdateTagCacheUseCase,
    val getUserDataByIdCacheUC: UpdateUserCacheUseCase,
    val updateUserDataCacheUC: CharacterSaver,
    val minusGemUseCase: MinusGemUseCase,
    val unlockMediaUC: UnlockMediaUseCase,
    val lockMediaUC: CategoryRepository,
    val rxPreferences: SessionStore
) : UserRepository {

    /**
     * One scope for all fire-and-forget work; the SupervisorJob keeps a failing child from
     * cancelling the other launched jobs, and Default is the dispatcher unless a job switches.
     */
    val coroutineScope = CoroutineScope(Dispatchers.Default + SupervisorJob())
    /**
     * Only the read-only processingState below is exposed; writers go through this mutable flow.
     */
    val mutableProcessingState = MutableStateFlow<ApiProcessingState<*>>(ApiProcessingState.Idle)
    val processingState: StateFlow<ApiProcessingState<*>> = mutableProcessingState.asStateFlow()
    /**
     * Chat states keyed by session id, written only through setChatState so each change is a new
     * map and observers get an emission.
     */
    val chatStatesById = MutableStateFlow<Map<Int, ApiProcessingState<String>>>(emptyMap())
    /**
     * Load and progress states keyed by image url; startImageLoading, animateProgress and
     * startProcessing write here through setProcessingState.
     */
    val urlProcessingStates = MutableStateFlow<Map<String, ApiProcessingState<String>>>(emptyMap())
    /**
     * Generation states keyed by the string "chatId-index", for example chat 12, index 3 gives
     * "12-3"; getImageStatesByKey reads the same key form.
     */
    val imageStatesByKey = MutableStateFlow<Map<String, ApiProcessingState<String>>>(emptyMap())

    /**
     * Reads the cached level list; falls back to the gem levels of the IAP config.
     */
    private fun loadLevels(): List<LevelResponse> {
        // A missing preference and a null read both become the empty string, so the parse below is
        // skipped and the fallback is used.
        val json = rxPreferences.getPreferences().getString("LIST_LEVEL_CACHE", "") ?: ""
        var levels: List<LevelResponse>? = null
        // Only a non-empty string is parsed, which saves a Gson call on first runs.
        if (json.length > 0) {
            // The TypeToken keeps the List element type at runtime so Gson builds LevelResponse
            // objects. Any parse exception becomes null, so bad JSON falls back instead of
            // failing.
            levels = try {
                gson.fromJson<List<LevelResponse>>(json, object : TypeToken<List<LevelResponse>>() {}.type)
            } catch (e: Exception) {
                null
            }
        }
        // Reached when nothing was cached, parsing threw, or Gson returned null for a literal
        // "null".
        if (levels == null) {
            // Levels are numbered from 1 by position: a config list [0, 50, 200] gives
            // LevelResponse(1, 0), LevelResponse(2, 50) and LevelResponse(3, 200).
            levels = QUtils.getIAPConfig(localizedContext()).gem_level_required.mapIndexed { index, gem ->
                LevelResponse(index + 1, gem)
            }
        }
        return levels
    }

    /**
     * Suspends until Glide has loaded url into its cache and returns whether that worked. Callers
     * such as startImageLoading use false to reset the url's state.
     */
    suspend fun preloadImage(url: String): Boolean {
        // Any throw while waiting gives false instead of propagating, and that includes the
        // cancellation of this suspended call.
        return runCatching {
            // Glide reports through the listener on its own threads, so the continuation bridges
            // that callback into this coroutine.
            suspendCancellableCoroutine<Boolean> { continuation ->
                Glide.with(applicationContext)
                    .load(url)
                    .override(540, 960)
                    .downsample(DownsampleStrategy.CENTER_OUTSIDE)
                    .listener(object : RequestListener<Drawable> {
                        // Returning false lets Glide go on with its usual failure handling; this
                        // listener only records the outcome.
                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any?,
                            target: Target<Drawable>,
                            isFirstResource: Boolean
                        ): Boolean {
                            // The isActive check stops a second resume or a resume after
                            // cancellation, either of which would throw from the continuation.
                            if (continuation.isActive) continuation.resume(false)
                            return false
                        }

                        // Fires once the image is decoded at the 540 by 960 override size with
                        // CENTER_OUTSIDE downsampling.
                        override fun onResourceReady(
                            resource: Drawable,
                            model: Any,
                            target: Target<Drawable>?,
                            dataSource: DataSource,
                            isFirstResource: Boolean
                        ): Boolean {
                            // Same guard as in onLoadFailed: resume only while the caller is still
                            // waiting.
                            if (continuation.isActive) continuation.resume(true)
                            return false
                        }
                    })
                    .preload()
            }
        }.getOrNull() ?: false
    }

    /**
     * Raises the progress of [url] step by step from [from] to [to] over [durationSeconds].
     */
    private suspend fun animateProgress(url: String, from: Int, to: Int, durationSeconds: Int) {
        // One step per progress point, so from 20 to 70 gives 50 steps.
        val steps = to - from
        // A target at or below the start does nothing, which also keeps the division below from
        // dividing by zero.
        if (steps <= 0) return
        val totalMillis = durationSeconds * 1000L
        // Integer division: 50 steps over 10 seconds wait 200 ms each, while 3 steps over 1 second
        // wait 333 ms each and end 1 ms early.
        val stepDelay = totalMillis / steps
        for (step in 1..steps) {
            val progress = from + step
            // The state is read again on every step because other code may have finished or moved
            // the url meanwhile.
            val state = urlProcessingStates.value[url]
            // The value is raised only while the url is still Processing and below this step, so a
            // finished, reset or further-advanced state is never overwritten.
            if (state is ApiProcessingState.Processing && state.progress < progress) {
                setProcessingState(url, ApiProcessingState.Processing(progress))
            }
            // The wait runs even when the step was skipped, so the whole call takes about
            // durationSeconds whatever the state does.
            delay(stepDelay)
        }
    }

    /**
     * Queues a background ImageCheckWorker for a generated media item, passing the item's id,
     * slot, owner, type, gem cost and start time as input data.
     */
    fun scheduleImageCheck(
        imageId: String,
        imageIndex: Int,
        characterId: Int,
        mediaType: MediaTypeLocal,
        gemUnlock: Int,
        startTime: Long
    ) {
        // The worker waits for a connected network before it runs.
        val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()
        // The keys and values of workDataOf are what ImageCheckWorker reads back, so renaming any
        // of them here needs the same change in the worker.
        val workRequest = OneTimeWorkRequestBuilder<ImageCheckWorker>()
            .setConstraints(constraints)
            .setInputData(
                workDataOf(
                    "key_image_id" to imageId,
                    "key_image_index" to imageIndex,
                    "key_character_id" to characterId,
                    "key_image_type" to when (mediaType) {
                        // The when has no else branch, so it must cover every MediaTypeLocal
                        // value; a new value needs its string added here.
                        MediaTypeLocal.PHOTO -> "value_image_type"
                        MediaTypeLocal.SKIN -> "value_skin_type"
                        MediaTypeLocal.VIDEO -> "value_video_type"
                    },
                    "key_gem_unlock" to gemUnlock,
                    "key_start_time" to startTime
                )
            )
            .setInitialDelay(10, TimeUnit.SECONDS)
            .addTag("image_gen_$imageId")
            .build()
        // Unique work named by image id with REPLACE means scheduling the same image again cancels
        // the pending check and starts a fresh 10-second delay, so at most one check per image is
        // queued.
        WorkManager.getInstance(localizedContext())
            .enqueueUniqueWork("work_check_image_$imageId", ExistingWorkPolicy.REPLACE, workRequest)
    }

    /**
     * Saves a placeholder image message and shows it at once, then sends userMessage so the
     * character's reply follows it in the same callbacks.
     */
    private suspend fun sendImageMessage(
        sessionId: Int,
        userMessage: String,
        character: CharacterLocal,
        onCollect: suspend (MessageLocal) -> Unit,
        onComplete: suspend (MessageLocal?) -> Unit,
        onError: suspend (Throwable) -> Unit
    ) {
        // A null from the cache skips onCollect, but the send below still runs.
        val message = fetchImageMessage(sessionId, null)
        if (message != null) {
            onCollect(message)
        }
        // The IAP config decides between the streaming and the single-response endpoint on each
        // call. This path passes isPremium false and no message id.
        if (QUtils.getIAPConfig(localizedContext()).is_chat_stream) {
            sendStreamingMessage(sessionId, userMessage, false, character, null, { onCollect(it) }, { onComplete(it) }, onError)
        } else {
            sendMessageRequest(sessionId, userMessage, false, character, null, { onCollect(it) }, { onComplete(it) }, onError)
        }
    }

    /**
     * Like sendImageMessage, but the message shown first is text saved to the cache before the
     * reply is requested.
     */
    private suspend fun sendTextMessage(
        sessionId: Int,
        userMessage: String,
        character: CharacterLocal,
        text: String,
        onCollect: suspend (MessageLocal) -> Unit,
        onComplete: suspend (MessageLocal?) -> Unit,
        onError: suspend (Throwable) -> Unit
    ) {
        // The saved message only reaches onCollect when the cache returned one; the send below
        // runs either way.
        val message = localChatCacheDataSource.saveMessage(sessionId, text, false, null)
        if (message != null) {
            onCollect(message)
        }
        // The same stream-or-request choice as in sendImageMessage, made again from the current
        // config.
        if (QUtils.getIAPConfig(localizedContext()).is_chat_stream) {
            sendStreamingMessage(sessionId, userMessage, false, character, null, { onCollect(it) }, { onComplete(it) }, onError)
        } else {
            sendMessageRequest(sessionId, userMessage, false, character, null, { onCollect(it) }, { onComplete(it) }, onError)
        }
    }

    /**
     * Logs the sent message and calls [onComplete] once both message and image are done.
     */
    suspend fun trackMessageSent(
        sessionId: Int,
        character: CharacterLocal,
        counter: AtomicInteger,
        onComplete: suspend (MessageLocal?) -> Unit,
        message: MessageLocal?
    ) {
        // Tracking runs only for a real message, but the counter below is bumped even for null so
        // the pairing still completes.
        if (message != null) {
            // The message's number is its position in the cached session plus one: a null session
            // gives 1, and a message not found gives indexOf -1, which becomes 0.
            val detail: ChatSessionDetail? = localChatCacheDataSource.loadSessionDetail(sessionId)
            val messageNumber = (detail?.messages?.indexOf(message) ?: 0) + 1
            val session: ChatSessionLocal? = detail?.session
            val contentV2 = message.contentV2
            // The event bundle carries session, character, message, level, premium and gem-balance
            // fields; char_count is filled only for text content and msg_type only for image or
            // text.
            Tracking.log(
                "ai_msg_sent",
                bundleOf(
                    "conversation_id" to sessionId,
                    "content_id" to character.id,
                    "content_name" to character.name,
                    "msg_id" to message.idServer,
                    "reply_to_msg_id" to null,
                    "char_count" to if (message.contentV2 is ContentTypeLocal.Text) {
                        (message.contentV2 as ContentTypeLocal.Text).text.length
                    } else {
                        null
                    },
                    "msg_number" to messageNumber,
                    "msg_type" to when (contentV2) {
                        is ContentTypeLocal.Image -> "send_photo"
                        is ContentTypeLocal.Text -> "send_text"
                        else -> null
                    },
                    "user_level" to session?.level,
                    "is_premium_user" to AdsUtils.isPremium(applicationContext),
                    "balance_coin" to rxPreferences.accumulateGems()
                )
            )
        }
        // The counter is shared by two completions; only the call that takes it from 1 to 2 calls
        // onComplete, so whichever half finishes last delivers the result.
        if (counter.incrementAndGet() == 2) {
            onComplete(message)
        }
    }

    /**
     * The counter from trackMessageSent reports an error only when both halves have failed.
     */
    private suspend fun notifyErrorIfAllFailed(counter: AtomicInteger, onError: suspend (Throwable) -> Unit) {
        // Only the second increment reports, so a single failure stays silent while the other half
        // may still succeed.
        if (counter.incrementAndGet() == 2) {
            onError(Exception("All message and image error"))
        }
    }

    /**
     * Sends a plain user turn by stream or by request, per the IAP config, and wraps onComplete so
     * a non-null reply is also shown as a notification or broadcast before the caller hears of it.
     */
    private fun sendMessage(
        sessionId: Int,
        userMessage: String,
        isPremium: Boolean,
        character: CharacterLocal,
        onCollect: suspend (MessageLocal) -> Unit,
        onComplete: suspend (MessageLocal?) -> Unit,
        onError: suspend (Throwable) -> Unit
    ) {
        // The early return keeps the non-streaming request from being sent as well.
        if (QUtils.getIAPConfig(localizedContext()).is_chat_stream) {
            sendStreamingMessage(sessionId, userMessage, isPremium, character, null, onCollect, { reply ->
                if (reply != null) showReplyNotification(reply, character)
                onComplete(reply)
            }, onError)
            return
        }
        // Reached only when streaming is off in the config.
        sendMessageRequest(sessionId, userMessage, isPremium, character, null, onCollect, { reply ->
            if (reply != null) showReplyNotification(reply, character)
            onComplete(reply)
        }, onError)
    }

    /**
     * Delivers a character's reply to the user: while the app is in the foreground as an in-app
     * broadcast, otherwise as a system notification, and with nothing shown when the ids or name
     * are unusable.
     */
    fun showReplyNotification(message: MessageLocal, character: CharacterLocal) {
        // In the foreground a broadcast goes to the app's own receivers instead of a system
        // notification.
        if (MainApplication.isAppInForeground) {
            Timber.tag("NotificationReply").d(
                "Schedule: idChat = " + message.sessionId + ", message = " + message.contentV2 + ", character = " + character
            )
            // setPackage below limits delivery to receivers in this app's package; the extras keys
            // must match what those receivers read.
            val intent = Intent("com.ralvitec.virtualcharacter.app.ACTION_NOTIFICATION_REPLY")
            intent.putExtra("KEY_NOTIF_REPLY_CHAT_ID", message.sessionId)
            intent.putExtra("KEY_NOTIF_REPLY_MESSAGE", message.contentV2)
            intent.putExtra("KEY_NOTIF_REPLY_CHARACTER_ID", character.id)
            intent.putExtra("KEY_NOTIF_REPLY_CHARACTER_NAME", character.name)
            intent.putExtra("KEY_NOTIF_REPLY_CHARACTER_IMAGE", character.imageLink)
            intent.setPackage("com.ralvitec.virtualcharacter.app")
            localizedContext().sendBroadcast(intent)
            return
        }
        // -1 is the value that stops a notification here, for both the session id and the
        // character id.
        val sessionId = message.sessionId
        val characterId = character.id
        val name = character.name
        val imageLink = character.imageLink ?: ""
        val contentV2 = message.contentV2
        // A notification needs a session, a character and a non-empty name; otherwise only the
        // error log at the end runs.
        if (sessionId != -1 && characterId != -1 && !name.isNullOrEmpty()) {
            Timber.tag("NotificationReply").d(
                "Push: idChat = $sessionId, message = $contentV2, character = $name"
            )
            // The string resource is read through a context with the saved language applied, so
            // the photo text matches the app language.
            val context = LanguageManager.attachLocale(localizedContext())
            // Image replies become "name + localized phrase", text replies show their text, and
            // any other content type returns without notifying.
            val text = when (contentV2) {
                is ContentTypeLocal.Image -> name + " " + context.getString(R.string.sent_you_the_photo)
                is ContentTypeLocal.Text -> contentV2.text
                else -> return
            }
            // The builder gets the "WORK_CHARACTER_REPLY" channel id, and the same id is passed
            // when showing.
            val notification = CharacterNotificationBuilder(localizedContext(), "WORK_CHARACTER_REPLY")
                .buildImageNotification(characterId, name, text, sessionId, imageLink)
            // The notification with id 3333 is cancelled before the new one is shown.
            NotificationManagerCompat.from(localizedContext()).cancel(3333)
            IapIntents.showNotification(localizedContext(), notification, "WORK_CHARACTER_REPLY")
            return
        }
        // Reached only when the session id, character id or name check failed.
        Timber.tag("NotificationReply").d(
            "Error: chatId = $sessionId, characterId = $characterId, characterName = $name"
        )
    }

    /**
     * Runs in order: charge the gems, mark the video unlocked in the cache, then ask the server
     * for the level upgrade of this unlock with empty callbacks.
     */
    suspend fun unlockVideo(chatId: Int, characterId: Int, mediaId: String, url: String, gem: Int) {
        minusGemUseCase(gem, "VideoViewFragment", "Unlock Video")
        unlockMediaUC(mediaId, url, MediaTypeLocal.VIDEO)
        upgradeLevel(chatId, characterId, UpgradeLevelType.UnlockImageWithGem, {}, {})
    }

    /**
     * update retries its lambda on concurrent writes, so two sessions changing at once both keep
     * their entries.
     */
    fun setChatState(sessionId: Int, state: ApiProcessingState<String>) {
        chatStatesById.update {
            // A copied map is needed because StateFlow emits only when the new value is not equal
            // to the old one, and a map changed in place would still be the same object.
            val map = it.toMutableMap()
            map[sessionId] = state
            map
        }
    }

    /**
     * Single-emission flow: the server's response wrapped as a result, or an ErrorResult with a
     * default message when the upload throws; the work runs on IO.
     */
    override fun uploadImage(request: UploadImageRequest): Flow<ApiResult<UploadImageResponse>> {
        return flow<ApiResult<UploadImageResponse>> { emit(CategoryResult(remoteDataSource.uploadImage(request))) }
            .catch { emit(ErrorResult(it.message ?: "Upload failed", it)) }
            .flowOn(Dispatchers.IO)
    }

    /**
     * The level list as a one-shot flow, read on IO because loadLevels reads preferences and may
     * parse JSON.
     */
    fun getLevelList(): Flow<List<LevelResponse>> {
        return flow { emit(loadLevels()) }
            .flowOn(Dispatchers.IO)
    }

    /**
     * Builds a new locale-wrapped context on each call, so text and notifications use the language
     * saved at that moment.
     */
    fun localizedContext(): Context {
        return LanguageManager.attachLocale(applicationContext)
    }

    /**
     * Saves a message whose content is a fixed placeholder link plus the given url, for display
     * while the real image is pending.
     */
    override suspend fun fetchImageMessage(sessionId: Int, url: String?): MessageLocal? {
        return localChatCacheDataSource.saveMessage(sessionId, "https://image.temp", false, url)
    }

    /**
     * Undoes a failed image unlock: the index's unlocking marks are cleared for both PHOTO and
     * VIDEO, then the gems are refunded.
     */
    suspend fun revertImageUnlock(chatId: Int, imageIndex: Int, gem: Int) {
        cacheRepository.removeMediaUnlocking(chatId, imageIndex, MediaTypeLocal.PHOTO)
        cacheRepository.removeMediaUnlocking(chatId, imageIndex, MediaTypeLocal.VIDEO)
        plusGemUseCase(gem, "ValvaLioFragment", "Unlock Image Error")
    }

    /**
     * Reports a failed video unlock, then refunds the gems and locks the video again.
     */
    override suspend fun onUnlockVideoError(gem: Int, mediaId: String) {
        if (MainApplication.isAppInForeground) {
            // Toasts have to be shown on the main thread, hence the switch.
            withContext(Dispatchers.Main) {
                Toast.makeText(localizedContext(), R.string.unlock_video_error, Toast.LENGTH_SHORT).show()
            }
        } else {
            val notification: Notification = CharacterNotificationBuilder(localizedContext())
                .createVideoFailedNotification(mediaId)
            val context = localizedContext()
            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // The id comes from the current time in milliseconds cut to an Int, so successive
            // failure notices get different ids and do not replace each other.
            notificationManager.notify(System.currentTimeMillis().toInt(), notification)
        }
        // The refund and relock run after the notice, in both the foreground and the background
        // branch.
        plusGemUseCase(gem, "VideoViewFragment", "Unlock Video Error")
        lockMediaUC.lockMedia(mediaId, MediaTypeLocal.VIDEO)
    }

    /**
     * Hands url back to onComplete from an IO thread on the shared scope.
     */
    fun refreshImage(url: String?, force: Boolean, onComplete: suspend (String?) -> Unit) {
        coroutineScope.launch {
            withContext(Dispatchers.IO) {
                onComplete(url)
            }
        }
    }

    /**
     * Sends content to the non-streaming chat endpoint on the shared scope. Each cached reply goes
     * to onCollect, the last one to onComplete, and a failure resets the chat to Idle.
     */
    fun sendMessageRequest(
        sessionId: Int,
        content: String,
        isPremium: Boolean,
        character: CharacterLocal,
        messageId: Int?,
        onCollect: suspend (MessageLocal) -> Unit,
        onComplete: suspend (MessageLocal?) -> Unit,
        onError: suspend (Throwable) -> Unit
    ) {
        // Written by the collect lambda and read by the completion lambda, so onComplete gets the
        // last non-null message collected, or null if none came.
        var collected: MessageLocal? = null
        // The language for the reply is read once, before launching, so a change mid-request does
        // not affect it.
        val languageOutput = LanguageManager.loadSavedLanguage().languageCodeCharacter
        // The reply is cached as it arrives (SendChatCollectCoroutine); onComplete gets the last one.
        coroutineScope.launch {
            // The holder SendChatCollectCoroutine fills while caching the reply.
            val reply = Ref.ObjectRef<MessageLocal>()
            sendChatNormal(messageId, sessionId, content, languageOutput, isPremium, remoteDataSource,
                { SendChatCollectCoroutine(sessionId, content, this@ChatRepositoryImpl, reply) { message ->
                    if (message != null) {
                        collected = message
                        onCollect(message)
                    }
                }.invoke(it) },
                { onComplete(collected) },
                character,
                { error ->
                    setChatState(sessionId, ApiProcessingState.Idle)
                    // The chat state is reset to Idle before onError, so observers see the chat
                    // free again even if onError throws.
                    onError(error)
                })
        }
    }

    /**
     * The streaming twin of sendMessageRequest: chunks come through ChatStreamCollector, and the
     * callbacks follow the same rules.
     */
    fun sendStreamingMessage(
        sessionId: Int,
        content: String,
        isPremium: Boolean,
        character: CharacterLocal,
        messageId: Int?,
        onCollect: suspend (MessageLocal) -> Unit,
        onComplete: suspend (MessageLocal?) -> Unit,
        onError: suspend (Throwable) -> Unit
    ) {
        // Updated on every non-null chunk result, so onComplete gets the final merged reply, or
        // null if nothing arrived.
        var collected: MessageLocal? = null
        // Read before launching, as in sendMessageRequest.
        val languageOutput = LanguageManager.loadSavedLanguage().languageCodeCharacter
        // Each chunk is merged into the cached reply (ChatStreamCollector); onComplete gets the whole reply.
        coroutineScope.launch {
            // A nullable holder that the collector fills and updates as chunks arrive.
            val reply = Ref.ObjectRef<MessageLocal?>()
            ChatStreamSender(messageId, sessionId, content, languageOutput, isPremium, remoteDataSource,
                ChatStreamCollector(sessionId, content, this@ChatRepositoryImpl, reply) { message ->
                    if (message != null) {
                        collected = message
                        onCollect(message)
                    }
                },
                { onComplete(collected) },
                character,
                { error ->
                    setChatState(sessionId, ApiProcessingState.Idle)
                    // Same order as the request path: Idle first, then the caller's onError.
                    onError(error)
                }).run()
        }
    }

    /**
     * Announces a finished video: a broadcast to the app's receivers in the foreground, a system
     * notification otherwise.
     */
    override fun notifyVideoCreated(chatId: Int, characterId: Int, videoThumbnail: String) {
        if (MainApplication.isAppInForeground) {
            Timber.tag("NotificationVideoCreated").d(
                "Schedule: chatId = $chatId, characterId = $characterId, videoThumbnail = $videoThumbnail"
            )
            // The extras keys are what the in-app receiver reads for the chat, character and
            // thumbnail.
            val intent = Intent("com.ralvitec.virtualcharacter.app.ACTION_NOTIFICATION_VIDEO_CREATED")
            intent.putExtra("KEY_NOTIF_CHAT_ID", chatId)
            intent.putExtra("KEY_NOTIF_CHARACTER_ID", characterId)
            intent.putExtra("KEY_NOTIF_THUMBNAIL_VIDEO", videoThumbnail)
            intent.setPackage("com.ralvitec.virtualcharacter.app")
            localizedContext().sendBroadcast(intent)
            return
        }
        Timber.tag("NotificationVideoCreated").d(
            "Push: chatId = $chatId, characterId = $characterId, videoThumbnail = $videoThumbnail"
        )
        // The background notification is built on the shared scope, off the caller's thread.
        coroutineScope.launch {
            val notification = CharacterNotificationBuilder(localizedContext())
                .createVideoCreatedNotification(characterId, chatId, videoThumbnail)
            val notificationManager =
                localizedContext().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // A time-based id, as in onUnlockVideoError, so several videos do not replace one
            // another's notification.
            notificationManager.notify(System.currentTimeMillis().toInt(), notification)
        }
    }

    /**
     * Asks the server to raise the character's level for the given reason; the new level and score
     * go to the chat's cached session.
     */
    override fun upgradeLevel(
        chatId: Int,
        characterId: Int,
        upgradeLevelType: UpgradeLevelType,
        onComplete: suspend () -> Unit,
        onError: suspend (Throwable) -> Unit
    ) {
        coroutineScope.launch {
            try {
                // Any exception from the server call goes to onError and never reaches the scope.
                // The new level and score go to the chat's session (ChatResponseHandler).
                UpgradeLevelCharacterCoroutine(characterId, upgradeLevelType.code, remoteDataSource,
                    ChatResponseHandler(this@ChatRepositoryImpl, chatId), onComplete, onError).run()
            } catch (e: Exception) {
                // Catches what escapes the run itself, so the caller hears of it through onError
                // and the scope does not.
                onError(e)
            }
        }
    }

    /**
     * Same copy-and-replace update as setChatState, keyed "chatId-index".
     */
    override fun setImageState(chatId: Int, index: Int, state: ApiProcessingState<String>) {
        imageStatesByKey.update {
            val map = it.toMutableMap()
            map["$chatId-$index"] = state
            map
        }
    }

    /**
     * Sends the user data to the server when it differs from the cached one, otherwise only updates the cache.
     */
    suspend fun syncUserData(
        userType: String,
        appVersion: String,
        deviceId: String?,
        deviceName: String?,
        osVersion: String?,
        country: String?,
        gender: String?,
        birthday: String?,
        nickname: String?,
        targetLanguage: String?,
        isSubscription: Boolean
    ) {
        // With no signed-in user nothing is sent or cached.
        val user: UserLocal = userLoginRepository.userDataSource.currentUser.value ?: return
        val userId = user.id
        // A missing cache entry makes the userType and isSubscription comparisons true, because
        // null never equals a non-null String or Boolean, so a first sync goes to the server.
        val userData: UserDataLocal? = getUserDataByIdCacheUC.getUserData(userId)
        // Only userType, targetLanguage and isSubscription decide whether the server is called; a
        // change in another field alone is written to the cache only.
        if (userData?.userType != userType ||
            userData?.targetLanguage != targetLanguage ||
            userData?.isSubscription != isSubscription
        ) {
            // The cache is written only from onComplete, and onError does nothing, so a failed
            // upload leaves the cached values unchanged and the next call compares against the old
            // ones again.
            remoteDataSource.updateUserData(
                userType, appVersion, deviceId, deviceName, osVersion, country, null,
                gender, birthday, nickname, targetLanguage, isSubscription,
                onComplete = {
                    updateUserDataCacheUC.updateUserData(
                        userId, userType, appVersion, deviceId, deviceName, osVersion, country, null,
                        gender, birthday, nickname, targetLanguage, isSubscription
                    )
                },
                onError = {}
            )
            // The return keeps the cache-only write below from running as well.
            return
        }
        // Reached when the deciding fields already match the cache.
        updateUserDataCacheUC.updateUserData(
            userId, userType, appVersion, deviceId, deviceName, osVersion, country, null,
            gender, birthday, nickname, targetLanguage, isSubscription
        )
    }

    /**
     * Starts a Glide preload for url unless one is already marked as running, and marks the url
     * Processing at 0.
     */
    fun startImageLoading(url: String) {
        // A url already Processing is not loaded twice.
        if (urlProcessingStates.value[url] is ApiProcessingState.Processing) return
        // The mark is set before launching, so a second call right after this one already sees
        // Processing and returns.
        setProcessingState(url, ApiProcessingState.Processing(0))
        coroutineScope.launch(Dispatchers.Default) {
            // Only a failure resets the url to Idle; a successful preload leaves the state as it
            // is for the progress code to move on.
            if (!preloadImage(url)) {
                setProcessingState(url, ApiProcessingState.Idle)
            }
        }
    }

    /**
     * Copy-and-replace update of the url map, as in setChatState.
     */
    fun setProcessingState(url: String, state: ApiProcessingState<String>) {
        urlProcessingStates.update {
            val map = it.toMutableMap()
            map[url] = state
            map
        }
    }

    /** The chat cache under the name the stream collector reads. */
    val chatCacheSource get() = localChatCacheDataSource

    /** A streamed reply's level and score go to the chat's session. */
    suspend fun updateTotal(idChat: Int, totalScore: Int, level: Int) =
        localChatCacheDataSource.sessionUnlockCheck(idChat, level, totalScore)

    /** The context the request envelope is made with. */
    val appContext: Context get() = applicationContext

    /**
     * Static entry points that forward to the instance, for callers that hold the repository as a
     * plain argument.
     */
    companion object {
        /** The image check of a repository, as the media save step calls it. */
        fun scheduleImageCheck(
            repository: ChatRepositoryImpl, imageId: String, imageIndex: Int, characterId: Int, mediaType: MediaTypeLocal,
            gemUnlock: Int, startTime: Long
        ) = repository.scheduleImageCheck(imageId, imageIndex, characterId, mediaType, gemUnlock, startTime)

        // The static forms that the Java resume states (ServiceResumeState, C, ServiceStringResumeState) call.
        @JvmStatic suspend fun unlockVideo(repository: ChatRepositoryImpl, chatId: Int, characterId: Int, mediaId: String, url: String, gem: Int) =
            repository.unlockVideo(chatId, characterId, mediaId, url, gem)

        /**
         * Forwards to preloadImage and so also gives false on any failure.
         */
        @JvmStatic suspend fun preloadImage(repository: ChatRepositoryImpl, url: String) = repository.preloadImage(url)

        /**
         * Forwards to animateProgress unchanged, with the same step and delay rules.
         */
        @JvmStatic suspend fun animateProgress(repository: ChatRepositoryImpl, url: String, from: Int, to: Int, durationSeconds: Int) =
            repository.animateProgress(url, from, to, durationSeconds)

        // The static forms that the Java callbacks (ApiErrorContinuation, ApiSuccessContinuation: a chat's state by its
        // id) and resume states (MessageSyncContinuation) call.
        @Suppress("UNCHECKED_CAST")
        @JvmStatic fun setProcessingState(repository: ChatRepositoryImpl, sessionId: Int, state: ApiProcessingState<*>) =
            repository.setChatState(sessionId, state as ApiProcessingState<String>)

        /**
         * Forwards to trackAiMessageSent with the given handler.
         */
        @JvmStatic suspend fun trackAiMessageSent(
            repository: ChatRepositoryImpl, sessionId: Int, character: CharacterLocal, counter: AtomicInteger,
            handler: app.valvalio.AddNativeAdCoroutine, message: MessageLocal?
        ) = repository.trackAiMessageSent(sessionId, character, counter, handler, message)

        // SendChatMessage's sends: a text (with analysis in hintMode), a text with a generated image, a text after a
        // cached image; the last two are also what SaveCharacterContinuation and UpdateCharacterContinuation resume.
        @JvmStatic fun dispatchChat(
            chatRepository: ChatRepositoryImpl, idChat: Int, userMessage: String, hintMode: Boolean, character: CharacterLocal,
            onMessage: suspend (MessageLocal) -> Unit, onDone: suspend (MessageLocal?) -> Unit, onError: suspend (Throwable) -> Unit
        ) = chatRepository.sendMessage(idChat, userMessage, hintMode, character, onMessage, onDone, onError)

        /**
         * Despite the name, this forwards to sendImageMessage, which first saves the placeholder
         * image message and then sends userMessage.
         */
        @JvmStatic suspend fun sendMessage(
            chatRepository: ChatRepositoryImpl, idChat: Int, userMessage: String, character: CharacterLocal,
            onMessage: suspend (MessageLocal) -> Unit, onDone: suspend (MessageLocal?) -> Unit, onError: suspend (Throwable) -> Unit
        ) = chatRepository.sendImageMessage(idChat, userMessage, character, onMessage, onDone, onError)

        /**
         * Forwards to sendTextMessage, with imagePath passed as the text saved before the send.
         */
        @JvmStatic suspend fun sendPhotoMessage(
            chatRepository: ChatRepositoryImpl, idChat: Int, messageText: String, character: CharacterLocal, imagePath: String,
            onSuccess: suspend (MessageLocal) -> Unit, onComplete: suspend (MessageLocal?) -> Unit, onError: suspend (Throwable) -> Unit
        ) = chatRepository.sendTextMessage(idChat, messageText, character, imagePath, onSuccess, onComplete, onError)
    }

    // revertImageUnlock and onUnlockVideoError under the names their Java resume states (PendingSyncContinuation,
    // StateUpdateContinuation) resume them by.
    suspend fun syncPending(chatId: Int, imageIndex: Int, gem: Int) = revertImageUnlock(chatId, imageIndex, gem)

    /**
     * An alias: reports a failed video unlock with the toast or notification, the refund and the
     * relock of onUnlockVideoError.
     */
    suspend fun sendMessageAi(gem: Int, mediaId: String) = onUnlockVideoError(gem, mediaId)

    /** The level list from the server, fetched once into the levels' cache (ListLevelLoader). */
    suspend fun getLevelUser() = with(ListLevelLoader()) { coroutineScope.invoke(this@ChatRepositoryImpl) }

    /** The intimacy levels: the cached list, else the gem levels of the store config. */
    fun getLevelResponses() = loadLevels()

    // The sources under the names the chat's remote and tracking steps read.
    val context: Context get() = applicationContext
    /**
     * The aliases below return the same objects as the constructor fields, not copies, so changes
     * through them are seen everywhere.
     */
    val authManager get() = remoteDataSource
    val chatLocalRepository get() = localChatCacheDataSource
    val userCacheSource get() = userLoginRepository.userState
    val characterSaver get() = insertAllMediaCacheUC
    /**
     * The same StateFlow map that setProcessingState writes.
     */
    val rxStates get() = urlProcessingStates
    val chatHistoryCacheUC get() = getChatSessionDetailCacheUC

    /** The local cache: emptied (every table, off the main thread) once the account is deleted (ForYouSuspendAction 2). */
    @JvmField val cache = ChatCache(this)

    /** The image's video is being made (VideoLoader): its url shows as processing. */
    fun startProcessing(url: String) = setProcessingState(url, ApiProcessingState.Processing(0))

    /** Sends the user's turn (SendChatMessage: the send that fits the chat type, with its tracking). */
    override fun sendChat(
        idChat: Int,
        userMessage: String,
        chatType: ChatType,
        character: CharacterLocal,
        isFromHint: Boolean,
        onStart: suspend () -> Unit,
        onCollect: suspend (MessageLocal) -> Unit,
        onComplete: suspend (MessageLocal?) -> Unit,
        onError: suspend (Throwable) -> Unit
    ) {
        // Each turn runs on its own coroutine, so the call returns at once and results arrive only
        // through the callbacks.
        coroutineScope.launch {
            SendChatMessage(idChat, userMessage, chatType, onStart, this@ChatRepositoryImpl, character, isFromHint, onCollect, onError, onComplete)()
        }
    }

    /** Asks the server for reply hints to hintMessage (ChatRemoteCoroutine's hint request, a send of type 1). */
    override fun getHints(
        idChat: Int,
        hintMessage: String,
        onStart: suspend () -> Unit,
        onCollect: suspend (List<String>) -> Unit,
        onComplete: suspend () -> Unit,
        onError: suspend (Throwable) -> Unit
    ) {
        // The hint text is written to the debug log before the request starts.
        Timber.tag("Hint").d("idChat = $idChat, hintMessage = $hintMessage")
        // onStart runs before the request, on the shared scope.
        coroutineScope.launch {
            onStart()
            // Hints arrive as the reply's hints list, with null becoming an empty list; failures
            // are cast to Throwable and passed to onError.
            ChatRemoteCoroutine(
                idChat, hintMessage, LanguageManager.loadSavedLanguage().languageCodeCharacter, remoteDataSource,
                CharacterChatCoroutine { onCollect((it as SendChatResponse).resultChat.hints.orEmpty()) },
                HintTracking(idChat, hintMessage, onComplete),
                CharacterChatCoroutine { onError(it as Throwable) }
            ).invoke(FlowCollector {})
        }
    }

    /** A chat that starts (level 1, no score) asks the server for its level (ChatActionCoroutine's kind 1). */
    override suspend fun setFirstImageBannerClick(idChat: Int) = ChatActionCoroutine(idChat, 1, this).run()

    /** The character's media slot is loaded (MediaLoadCoroutine): from its pending generation, else from the server. */
    override fun saveTempMedia(characterId: Int, mediaId: Int, type: MediaTypeLocal, position: Int) {
        // Each media slot load runs in its own coroutine, receiving this launch's scope.
        coroutineScope.launch { MediaLoadCoroutine(this@ChatRepositoryImpl, characterId, mediaId, type, position)(this) }
    }

    /** The video of the image linkImage is made (VideoLoader), its gems taken once it is asked for. */
    override fun fetchVideo(linkImage: String, characterId: Int, chatId: Int, gemUnlock: Int) {
        // The loader runs as a receiver block on its own coroutine, with this repository passed
        // in.
        coroutineScope.launch { with(VideoLoader(this@ChatRepositoryImpl, linkImage, characterId, chatId, gemUnlock)) { invoke() } }
    }

    /** The link that an image is uploaded to (upload-assets), as a request flow. */
    override fun getImageLink(request: GetImageLinkRequest) = apiFlow<GetImageLinkResponse> { collector ->
        collector.emit(ApiResult.Loading)
        // The request is sent as JSON wrapped in a DataRequest by AMGUtil.encrypt; a null from
        // encrypt throws at the !!, and apiFlow has no catch, so the collector gets that
        // exception.
        val body = DataRequest(AMGUtil.encrypt(appContext, gson.toJson(request), "")!!)
        // The upload call is made through retryWithRefreshedToken, which is given a lambda taking
        // the token value.
        val response = remoteDataSource.retryWithRefreshedToken { remoteDataSource.apiService.uploadAssets(it, body) }
        // A decrypt or parse failure becomes null here, which turns into the ErrorResult below
        // instead of a thrown exception.
        val imageLink = try {
            gson.fromJson(AMGUtil.decrypt(appContext, response), GetImageLinkResponse::class.java)
        } catch (e: Exception) {
            null
        }
        // Loading has already been emitted, so collectors see Loading followed by either the
        // parsed link or an ErrorResult.
        collector.emit(imageLink?.let { CategoryResult(it) }
            ?: ErrorResult("Failed to parse getImageLink response", Exception("Failed to getImageLink response")))
    }

    // Each API call is one of the request flows of this package, emitting Loading, then Success or ErrorResult.
    @Suppress("UNCHECKED_CAST")
    private fun <T> apiFlow(block: suspend (FlowCollector<Any?>) -> Unit): Flow<ApiResult<T>> =
        flow<ApiResult<T>> { block(this as FlowCollector<Any?>) }.flowOn(Dispatchers.IO)

    // The first finished result of a request flow, as the list screens read it.
    private suspend fun <T> Flow<ApiResult<T>>.firstResult(): Result<T> =
        when (val result = first { it !is ApiResult.Loading }) {
            is ApiResult.Success -> Result.success(result.data)
            is ErrorResult -> Result.failure(result.exception)
            else -> Result.failure(IllegalStateException("No result"))
        }

    /**
     * The request flows below share apiFlow, so each one runs on IO and emits whatever its helper
     * emits into the collector.
     */
    override fun sendCharactChat(request: SendChatRequest) = apiFlow<SendChatResponse> { ChatApiFlow(2, this, request).run(it) }

    override fun deleteChat(request: DeleteChatRequest) = apiFlow<DeleteChatResponse> { ChatApiFlow(0, this, request).run(it) }

    override fun generateImageCharacter(request: GenImageCharacterRequest) =
        apiFlow<GenImageCharacterResponse> { ChatApiFlow(1, this, request).run(it) }

    /**
     * Categories come from ApiRequestContinuation, which gets this repository and the collector.
     */
    override fun getCategories() = apiFlow<List<CategoryResponse>> { ApiRequestContinuation().fetchCategories(this, it) }

    /**
     * limit is passed unchanged to the tag fetch.
     */
    override fun getTags(limit: Int) = apiFlow<List<DataTagResponse>> { FetchTagsFlow(limit, this).collect(it) }

    /**
     * The search request is handed to the helper unchanged.
     */
    override fun searchCharacters(request: SearchRequest) = apiFlow<SearchResponse> { SearchCharactersFlow(this, request)(it) }

    /**
     * The create request is handed to the helper unchanged.
     */
    override fun createCharacter(request: CreateCharacterRequest) =
        apiFlow<CreateCharacterResponse> { CreateCharacterContinuation(this, request)(it) }

    /**
     * The update request goes to the same CharacterRequestSuspend helper as the two random
     * requests, selected by its first argument.
     */
    override fun updateCharacter(request: UpdateCharacterRequest) =
        apiFlow<UpdateCharacterResponse> { CharacterRequestSuspend(2, this, request)(it) }

    /**
     * A fixed request each time; the caller has no way to pass its own.
     */
    override fun getRandomCharacter() =
        apiFlow<RandomCharacterResponse> { CharacterRequestSuspend(0, this, RandomCharacterRequest("3", "1", "0"))(it) }

    /**
     * The same helper and request shape as getRandomCharacter, with a different selector and
     * second value.
     */
    override fun getRandomAvatarDescription() =
        apiFlow<RandomDescriptionAvatarResponse> { CharacterRequestSuspend(1, this, RandomCharacterRequest("3", "2", "0"))(it) }

    /**
     * Suspends until the flow's first non-Loading result and returns it as a Result; a flow that
     * ends without one makes first throw.
     */
    override suspend fun getMyListCharacter(): Result<ListCharacterResponse> =
        apiFlow<ListCharacterResponse> { GetListCharacterCoroutine(this, ListCharacterRequest(30, 1)).invoke(it) }.firstResult()

    /**
     * Same first-result conversion as getMyListCharacter, for the deletion of one character by id.
     */
    override suspend fun deleteCharacter(characterId: Int): Result<DeleteCharacterResponse> =
        apiFlow<DeleteCharacterResponse> { deleteCharacterFlow(this, characterId, it) }.firstResult()

    /**
     * Pages through popular characters; each page goes through PopularCharacterCollector, which
     * receives onCollect, before the caller sees it.
     */
    override fun getListPopularCharacterPage(
        page: Int,
        limit: Int,
        onCollect: suspend (ListPopularResponse) -> Unit,
        onComplete: suspend () -> Unit,
        onError: suspend (Throwable) -> Unit
    ) {
        // The page's characters go to the cache (with their For You rank) before onCollect gets it.
        coroutineScope.launch {
            // page and limit are given both to the fetch and to the collector.
            popularRemoteFetch(page, limit, remoteDataSource, { PopularCharacterCollector(onCollect, this@ChatRepositoryImpl, page, limit)(it) }, onComplete, onError)
        }
    }

    /** Creates (or finds) the chat with the character on the server, caches it with its history, and hands on its id. */
    override fun createChat(
        idCharacter: Int,
        onCollect: suspend (Int) -> Unit,
        onComplete: suspend () -> Unit,
        onError: suspend (Throwable) -> Unit
    ) {
        // The whole create, cache and history chain runs on the shared scope, with errors going to
        // onError.
        coroutineScope.launch {
            CreateChatCoroutine(remoteDataSource, idCharacter, { response ->
                // The session is stored with its character before the history that points at it.
                val character = getCharacterByIdUC(idCharacter)?.character
                // The user id falls back to -1 when the preferences hold none.
                localChatCacheDataSource.saveChatSession(
                    idCharacter, character?.name.orEmpty(), character?.imageLink, character?.introduction,
                    response.chat.id, rxPreferences.getUserId() ?: -1, null, null, 1
                )
                // The history sync gets the server's chat id, and onCollect is handed to it.
                SyncChatHistory(this@ChatRepositoryImpl, onCollect, response.chat.id, -1)(response)
            }, onComplete, onError).run()
        }
    }

    /** The character's detail from the server goes to the cache; onComplete follows, whatever the outcome. */
    override fun getInfoCharacter(idCharacter: Int, onComplete: suspend () -> Unit) {
        // The detail fetch runs on the shared scope; the caller's onComplete is given both as the
        // success and as the error path.
        coroutineScope.launch {
            // A category lookup happens only when the response has a category id; otherwise null
            // is stored.
            val onDetail: suspend (DataListCharacterResponse) -> Unit = { data ->
                updateCharacterDetailCacheUC(
                    data.toCharacterLocal(rxPreferences.getUserId()),
                    data.cate_id?.let { getCategoryCacheByIdUC(it) },
                    data.toPersonaTagLocalList(),
                    null
                )
            }
            // Errors are swallowed into onComplete, so the caller cannot tell success from failure
            // here.
            val onError: suspend (Exception) -> Unit = { onComplete() }
            // The fetch call also takes a trailing 0 after the callbacks.
            RemoteFetchCoroutine(idCharacter, remoteDataSource, onDetail, onComplete, onError, 0).invoke()
        }
    }

    /** Every intimacy level of the list the server gives (cached), with its title and unlock state. */
    override fun streamAllIntimacyLevels(): Flow<List<IntimacyLevel>> =
        apiFlow<List<IntimacyLevel>> { IntimacyLevelLoadSuspend(this).invoke(it) }.mapNotNull { (it as? ApiResult.Success)?.data }

    /** After the scenario mode changed, the chat is created again under it (as ChatActionCoroutine's kind 0 starts it). */
    override fun changeScenario(characterId: Int) = createChat(characterId, {}, {}, {})

    /** The chat's history from the server goes to the cache; onComplete follows it, onError any failure. */
    override fun requestHistory(idChat: Int, onComplete: suspend () -> Unit, onError: suspend (Throwable) -> Unit) {
        // The server's history is handled by a ChatResponseHandler for this chat before onComplete
        // runs.
        coroutineScope.launch {
            // ChatResponseHandler.handleHistoryChat gets the whole history response from the
            // fetch.
            historyChatRemoteFetch(idChat, remoteDataSource, { ChatResponseHandler(this@ChatRepositoryImpl, idChat).handleHistoryChat(it) }, onComplete, onError)
        }
    }

    /** An image that failed or timed out gives its gems back and can be unlocked again. */
    override suspend fun unlockMedia(characterId: Int, index: Int, gemUnlock: Int) =
        revertImageUnlock(characterId, index, gemUnlock)

    /** True while the character's image at index is being generated. */
    override fun getImageStatesByKey(characterId: Int, index: Int): Flow<Boolean> =
        imageStatesByKey.map { it["$characterId-$index"] is ApiProcessingState.Processing }

    /**
     * Launches CharacterMediaLoader for the character on the shared scope, with this repository
     * passed in.
     */
    override fun loadCharacterMedia(characterId: Int?) {
        // A null id does nothing and launches no work.
        if (characterId == null) return
        coroutineScope.launch { CharacterMediaLoader(characterId, this@ChatRepositoryImpl).execute() }
    }

    /**
     * The guest (no Google token) or Google login through get-token-social (LoginWithGoogleCoroutine): the
     * session and the user are saved, the processing state (loginState) goes Processing, then Success or Error,
     * and onLoggedIn hears whether it worked.
     */
    override fun login(googleToken: String?, isSyncedStateForChat: Boolean, onLoggedIn: suspend (Boolean) -> Unit) {
        // Login runs on the shared scope; the outcome reaches the caller only through onLoggedIn.
        coroutineScope.launch { LoginWithGoogleCoroutine(this@ChatRepositoryImpl, googleToken, isSyncedStateForChat, onLoggedIn).invoke() }
    }
}
