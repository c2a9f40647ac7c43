package app.chat

import androidx.core.os.bundleOf
import app.cache.local.ChatLocalRepository
import app.cache.local.insertImageMessageJob
import app.createcharacter.CharacterChatCoroutine
import app.helpers.SessionStore
import app.remote.AuthManager
import app.remote.RemoteFetchCoroutine
import app.remote.updateUserRemoteCall
import com.ralvitec.virtualcharacter.app.domain.entity.api.character.ralveRio.RalveRioResponse
import app.valvalio.PlaceholderSuspend
import app.valvalio.ReplaceCharacterImageItem
import app.valvalio.ReplaceLoadingImageLambda
import app.valvalio.UnlockImageErrorHandler
import com.android.amg.AMGUtil
import com.core.adslib.sdk.ads.tracking.event.Tracking
import com.core.adslib.sdk.common.utils.RemoteConfigManager
import com.ralvitec.virtualcharacter.app.domain.entity.api.chat.chat.SendChatResponse
import com.ralvitec.virtualcharacter.app.domain.entity.cache.CharacterLocal
import com.ralvitec.virtualcharacter.app.domain.entity.cache.MessageLocal
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import kotlinx.coroutines.Job
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.remote.VideoCharacterGenerator
import com.ralvitec.virtualcharacter.app.domain.entity.api.ApiProcessingState
import com.ralvitec.virtualcharacter.app.domain.entity.cache.ContentTypeLocal
import kotlinx.coroutines.flow.FlowCollector
import error.ApiResult
import app.foryou.ForYouSuspendAction
import com.ralvitec.virtualcharacter.app.domain.entity.api.character.media.MediaCharacterResponse
import com.ralvitec.virtualcharacter.app.domain.entity.cache.MediaLocal
import com.ralvitec.virtualcharacter.app.domain.entity.cache.MediaTypeLocal
import com.ralvitec.virtualcharacter.app.domain.entity.cache.relations.CharacterDetailLocal

// Names the chat's data layer calls, joined where they are declared.

/** An event's parameters as the chat's trackers build them (a map), sent as the bundle Tracking takes. */
fun Tracking.log(name: String, params: Map<String, Any?>) = log(name, bundleOf(*params.toList().toTypedArray()))

/** The user's whole-gem balance, as the chat's trackers report it. */
fun SessionStore.getCoinBalance(): Int = accumulateGems()

/** RemoteConfigManager (a Kotlin object) under the name Java gives its instance. */
val RemoteConfigManager.INSTANCE: RemoteConfigManager get() = this

/** The chat list's row saved as its chat session (ChatRemoteCoroutine's list). */
suspend fun ChatLocalRepository.saveMessage(
    characterId: Int, name: String, imageLink: String?, videoLink: String?, chatId: Int, userId: Int,
    lastMessage: String?, lastMessageAt: String?, level: Int?
) = saveChatSession(characterId, name, imageLink, videoLink, chatId, userId, lastMessage, lastMessageAt, level)

/**
 * Asks the server for the chat's image (AuthManager.generateCharacterImage); the reply is decrypted and read as
 * the chat's send response for onCollect, then onComplete runs.
 */
fun AuthManager.startSendChatImage(
    idChat: Int, character: CharacterLocal, urlImage: String, dataSource: Int?, validScene: Boolean, sceneDescription: String,
    onCollect: suspend (SendChatResponse) -> Unit, onComplete: suspend () -> Unit, onError: suspend (Throwable) -> Unit
) = generateCharacterImage(idChat, character, urlImage, dataSource, validScene, sceneDescription,
    { onCollect(gson.fromJson(AMGUtil.decrypt(context, it), SendChatResponse::class.java)) },
    { scope.launch { onComplete() } }, onError)

/** The image generation as sendUserMessageTracking starts it. */
fun AuthManager.generateCharacterImage(
    idChat: Int, character: CharacterLocal, urlImage: String, dataSource: Int?, validScene: Boolean, sceneDescription: String,
    start: CollectChatImageCoroutine2, end: PlaceholderSuspend, error: CharacterChatCoroutine
) = startSendChatImage(idChat, character, urlImage, dataSource, validScene, sceneDescription, { start.run(it) },
    { (end as suspend () -> Unit)() }, error)

/** The image collector as sendUserMessageTracking builds it; its completion is the loaded image's. */
fun CollectChatImageCoroutine2(
    idChat: Int, urlImage: String, errorGenImage: CharacterChatCoroutine, viewModel: ChatRepositoryImpl, character: CharacterLocal,
    isValidScene: Boolean, sceneDescription: String, complete: ChatImageCollectorSuspend, end: suspend () -> Unit, error: Any?
) = CollectChatImageCoroutine2(idChat, urlImage, errorGenImage, viewModel, character, isValidScene, sceneDescription, { complete.emit(it) }, end)

/** The reply's image collector as sendUserMessageTracking builds it. */
fun ChatImageCollectorSuspend(
    idChat: Int, urlImage: String, errorGenImage: UnlockImageErrorHandler, viewModel: ChatRepositoryImpl, chatPremiumId: Long,
    responseIdImage: Ref.ObjectRef<MessageLocal?>, fillLoadingDefaultImage: ReplaceLoadingImageLambda, complete: Any?
) = ChatImageCollectorSuspend(idChat, urlImage, errorGenImage, viewModel, chatPremiumId, responseIdImage, fillLoadingDefaultImage)

/** A collector's success and completion steps (CollectChatImageCoroutine2). */
typealias ChatOnSuccessCallback = suspend (SendChatResponse) -> Unit
typealias ChatOnFinallyCallback = suspend () -> Unit

/** The start step of an image request (a decompiled suspend block), run as the block it is. */
@Suppress("UNCHECKED_CAST")
suspend operator fun ReplaceCharacterImageItem.invoke() = (this as suspend () -> Unit)()

/** The remote fetch as the chat's actions run it. */
suspend fun RemoteFetchCoroutine.run() = invoke()

/** The chat's level from the server goes to its session (ChatActionCoroutine's GetLevel). */
@Suppress("UNUSED_PARAMETER")
fun LevelCollectCoroutine(idChat: Int, kind: Int, repository: ChatRepositoryImpl) = ChatResponseHandler(repository, idChat)

suspend fun ChatResponseHandler.run(response: RalveRioResponse) = handleRalveRio(response)

/** A text setting (the levels' cache, LIST_LEVEL_CACHE, which loadLevels reads). */
fun SessionStore.putString(key: String, value: String?) = getPreferences().edit().putString(key, value).apply()

/** The chat sessions' DAO under the name the chat list reads. */
val ChatLocalRepository.chatDao get() = chatSessionDao

/** The user's data sent to the server (update-user-data); the cache is written by the caller's onComplete. */
suspend fun AuthManager.updateUserData(
    userType: String, appVersion: String, campaign: String?, campaignId: String?, mediaSource: String?, afSub1: String?,
    afSub2: String?, afAdset: String?, afChannel: String?, afAd: String?, targetLanguage: String?, isSubscription: Boolean,
    onComplete: suspend () -> Unit, onError: suspend (Throwable) -> Unit
) = updateUserRemoteCall(
    userType, appVersion, campaign.orEmpty(), campaignId.orEmpty(), mediaSource.orEmpty(), afSub1.orEmpty(), afSub2.orEmpty(),
    afAdset.orEmpty(), afChannel.orEmpty(), afAd.orEmpty(), targetLanguage.orEmpty(), isSubscription, onComplete, onError
)

/** A character's media under the name the media loader reads. */
val CharacterDetailLocal.mediaLocals get() = media

/** A media item of the server's list as the cache keeps it: the index-th of its type for the character. */
fun MediaCharacterResponse.MediaItem.toMediaLocal(index: Int, characterId: Int, type: MediaTypeLocal) =
    MediaLocal(characterId = characterId, index = index, idGen = null, url = url.orEmpty(), type = type, level = level, option = option)

/** The character's delete request as a flow block (deleteCharacterFlow), as CollectMyCharacterAction builds it. */
@Suppress("UNUSED_PARAMETER")
fun DeleteCharacterFlow(characterId: Int, repository: ChatRepositoryImpl, continuation: Any?): suspend FlowCollector<ApiResult<Any>>.() -> Unit =
    { deleteCharacterFlow(repository, characterId, this) }

/** The start step of the account deletion's caller (a decompiled suspend block), run as the block it is. */
@Suppress("UNCHECKED_CAST")
suspend operator fun ForYouSuspendAction.invoke() = (this as suspend () -> Unit)()

/**
 * A send request under the argument names the hint request gives them (ChatRemoteCoroutine), in the
 * request's own field order: isHint is the tier, voice the message type (1, a hint), languageInput the analyst flag.
 */
fun SendChatRequest(
    idChat: Int, message: String, isHint: String, url: String, ratio: String, voice: Int, token: String,
    languageOutput: String, languageInput: String, avatar: String, isDelete: Boolean
) = com.ralvitec.virtualcharacter.app.domain.entity.api.chat.chat.SendChatRequest(
    idChat, message, isHint, url, ratio, voice, token, languageOutput, languageInput, avatar, isDelete
)

/** Whether the chat answers short, as a call (the property RemoteConfigManager.isChatShort). */
fun RemoteConfigManager.isChatShort() = isChatShort

/** The messages that show this image (VideoLoader's lookup). */
suspend fun ChatLocalRepository.loadSessionDetail(image: ContentTypeLocal.Image) = messageDao.getMessagesByImage(image)

/** The video's unlock (its gems taken, the media unlocked, the level raised), under VideoLoader's argument names. */
suspend fun ChatRepositoryImpl.unlockVideo(chatId: Int, characterId: Int, mediaId: String, _url: String, gem: Int) =
    unlockVideo(chatId, characterId, mediaId, _url, gem)

/** The video of the image is asked for (VideoCharacterGenerator); its checks are scheduled with the gems it cost. */
suspend fun AuthManager.validateImage(
    chatId: Int, characterId: Int, image: String, level: Int?, option: Int?, scene: String?, gemUnlock: Int,
    onCollect: VideoMessageCoroutine, onError: ErrorStateCoroutine
) = VideoCharacterGenerator(chatId, characterId, image, level, option, scene.orEmpty(), this, gemUnlock, onCollect, onError).start()

/** VideoLoader's steps: the video made (VideoMessageCoroutine) and a failed request (ErrorStateCoroutine). */
typealias CollectCallback = VideoMessageCoroutine
typealias ErrorCallback = ErrorStateCoroutine

/** The video's creation is told to the user (notifyVideoCreated), under the name VideoMessageCoroutine calls. */
fun ChatRepositoryImpl.updateChatSessionLevel(chatId: Int, characterId: Int, videoThumbnail: String) =
    notifyVideoCreated(chatId, characterId, videoThumbnail)

/** A failed video: the user is told and the gems go back (onUnlockVideoError). */
suspend fun ChatRepositoryImpl.reportError(gem: Int, mediaId: String) = onUnlockVideoError(gem, mediaId)

/** A url's state, under the argument names ErrorStateCoroutine gives. */
fun ChatRepositoryImpl.setProcessingState(key: String, state: ApiProcessingState<String>) = setProcessingState(key, state)

// DatingButtonTextCoroutine's merged DataStore cases: the data flow's start and completion steps on its update
// collector (a Job), which start it and cancel it.
fun Job.clearAll() = cancel()

fun Job.refresh() = start()

/** The offer's texts in the chosen language (OfferViewModel.getLocalizedContext). */
fun OfferViewModel.localizedContext() = getLocalizedContext()

/** The app's toast (i_2.A: one toast at a time). */
fun showToast(context: android.content.Context, message: String) = com.facebook.appevents.i_2.A(context, message)

/** An AI reply's tracking (trackMessageSent); the chat adds its native ad once both parts are done. */
suspend fun ChatRepositoryImpl.trackAiMessageSent(
    sessionId: Int, character: CharacterLocal, counter: java.util.concurrent.atomic.AtomicInteger,
    handler: app.valvalio.AddNativeAdCoroutine, message: MessageLocal?
) = trackMessageSent(sessionId, character, counter, { it?.let { reply -> handler.addNativeAd(reply) } }, message)

/** An image message saved in the chat, under the scene step's argument names. */
suspend fun ChatRepositoryImpl.fetchImageMessage(idChat: Int, content: String?) = fetchImageMessage(idChat, content)

/** An image message saved in the chat (locked unless isAi or its photo is bought), under the image collector's argument names. */
suspend fun ChatLocalRepository.saveMessage(idChat: Int, urlImage: String, isAi: Boolean, answers: String?) =
    withContext(Dispatchers.IO) { insertImageMessageJob(idChat, urlImage, isAi, answers) }

/** The cached chat idChat when it is the chat with this character, else null (ChatSessionLoader). */
suspend fun app.usecase.ChatCacheUseCase.getChatSessionDetail(idCharacter: Int, idChat: Int) =
    invoke(idChat)?.takeIf { it.character.id == idCharacter }

/** The watch-ad task's button text and availability, under the reward mapper's argument names. */
fun com.ralvitec.virtualcharacter.app.domain.entity.TaskReward.copy(text: String, enabled: Boolean) =
    copy(buttonText = text, isAvailability = enabled)

/** A level of the server's list (get-levels) under the name the level loader parses it by. */
typealias IntimacyLevelDto = com.ralvitec.virtualcharacter.app.domain.entity.api.chat.level.LevelResponse

/** The message DAO under the name the level loader reads. */
val ChatLocalRepository.messageCacheDao get() = messageDao

/** The message with this id, or null (the level loader's lookup). */
suspend fun app.cache.dao.MessageCacheDao.getMessagesByImage(id: Long) = getMessageById(id)

/** The message with the user's interaction (a like, a report...). */
fun MessageLocal.copy(status: com.ralvitec.virtualcharacter.app.domain.entity.cache.Interaction) = copy(interaction = status)

/**
 * A character's media slot under the argument names the media save step gives, in MediaLocal's own field order:
 * price is the index, url the generation id, thumbnail the url (none yet), localUri and localThumbnailUri the
 * level and option.
 */
fun MediaLocal(
    characterId: Int, price: Int, url: String?, thumbnail: String, type: MediaTypeLocal, localUri: Int?, localThumbnailUri: Int?
) = MediaLocal(characterId = characterId, index = price, idGen = url, url = thumbnail, type = type, level = localUri, option = localThumbnailUri)

/** The user's data saved (CharacterSaver.saveUser), under the name the user-data sync's completion calls. */
suspend fun app.data.holders.CharacterSaver.save(
    id: Int, userType: String?, appVersion: String?, campaign: String?, campaignId: String?, mediaSource: String?,
    afSub1: String?, afSub2: String?, afAdset: String?, afChannel: String?, afAd: String?, targetLanguage: String?,
    isSubscription: Boolean
) = saveUser(id, userType, appVersion, campaign, campaignId, mediaSource, afSub1, afSub2, afAdset, afChannel, afAd, targetLanguage, isSubscription)

/** The chat's local cache (the Room database). */
class ChatCache(private val repository: ChatRepositoryImpl) {
    fun clear() {
        repository.coroutineScope.launch(kotlinx.coroutines.Dispatchers.IO) {
            repository.localChatCacheDataSource.chatSessionDao.database.clearAllTables()
        }
    }
}

/** A page of the popular list (popularRemoteFetch), as UpgradeLevelCoroutine asks for it. */
suspend fun AuthManager.fetchPopular(
    page: Int, limit: Int, onCollect: PopularCharacterCollector, onComplete: suspend () -> Unit,
    onError: suspend (app.network.ApiException?) -> Unit
) = app.remote.popularRemoteFetch(page, limit, this, { onCollect(it) }, onComplete, { onError(it as? app.network.ApiException) })

/** The level upgrade (add-score, UpgradeLevelCharacterCoroutine), as UpgradeLevelCoroutine asks for it. */
suspend fun AuthManager.upgradeLevel(
    characterId: Int, code: String, onCollect: ChatResponseHandler, onComplete: suspend () -> Unit,
    onError: suspend (app.network.ApiException?) -> Unit
) = app.remote.UpgradeLevelCharacterCoroutine(characterId, code, this, onCollect, onComplete, { onError(it as? app.network.ApiException) }).run()

/** UpgradeLevelCoroutine's steps: a popular page to the cache, an upgrade's answer to the chat's session. */
typealias PopularCollector = PopularCharacterCollector

@Suppress("FunctionName")
fun UpgradeLevelCollector(idChat: Int, repository: ChatRepositoryImpl) = ChatResponseHandler(repository, idChat)
