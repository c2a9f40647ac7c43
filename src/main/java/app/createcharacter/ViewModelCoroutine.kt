/*
 * Runs the suspend work behind several screen view models and local stores. Each method receives
 * the view model, repository, DAO or flow it acts on. It reads or updates that object's state
 * flows and reports back through the object's own command channel or event flow, mostly without
 * returning a value. The class holds no state, so callers may use its methods in any order. The
 * one wait is in initEditData, which holds until the create-character UI state reaches Success.
 * Several methods only pass values from one flow or channel to another, and the cache methods hand
 * their arguments straight to DAO calls.
 */
package app.createcharacter

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.util.Log

import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.ralvitec.virtualcharacter.app.R
import com.ralvitec.virtualcharacter.app.domain.entity.api.character.list.DataListCharacterResponse
import com.ralvitec.virtualcharacter.app.domain.entity.api.discover.tag.DataTagResponse
import com.ralvitec.virtualcharacter.app.domain.entity.cache.ContentTypeLocal
import com.ralvitec.virtualcharacter.app.domain.entity.cache.MediaLocal
import com.ralvitec.virtualcharacter.app.domain.entity.cache.MessageLocal
import com.ralvitec.virtualcharacter.app.domain.entity.cache.PersonaTagLocal
import com.ralvitec.virtualcharacter.app.presentation.iap.top_up.TopUpVM
import com.ralvitec.virtualcharacter.app.presentation.main.create_character.CreateCharacterUiState
import com.ralvitec.virtualcharacter.app.presentation.main.create_character.CreateCharacterViewModel
import com.ralvitec.virtualcharacter.app.presentation.main.dialog.LoginGoogleRetryVM
import com.ralvitec.virtualcharacter.app.presentation.main.discover.DiscoverViewModel
import com.ralvitec.virtualcharacter.app.presentation.main.imageView.ImageViewVM
import com.ralvitec.virtualcharacter.app.presentation.splash.SplashViewModel
import com.core.adslib.sdk.iap.segment.handlers.UserWrapperUtil
import com.google.android.gms.internal.ads.n6_2

import kotlin.coroutines.resume

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectIndexed
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

import app.cache.dao.CacheDao
import app.cache.local.MediaLocalSource
import app.cache.dao.MessageCacheDao
import app.cache.local.TagLocalSource
import app.discover.SearchEvent
import app.discover.SelectTagsEvent
import app.discover.ShowToastCommand
import app.imageview.DownloadImageAction
import app.imageview.ImageViewAction
import app.imageview.ImageViewToast
import app.imageview.LoadImageAction
import app.login.LoginGoogleAction
import app.login.LoginGoogleClick
import app.chat.ChatRepositoryImpl
import app.splash.ContinueAction
import app.splash.ContinueCommand
import app.splash.FetchRemoteConfigAction
import app.splash.LoginAction
import app.splash.RemoteConfigFetchedCommand
import app.splash.SplashAction
import app.topup.ClaimRewardAction
import app.topup.PurchaseAction
import app.topup.RefreshAction
import app.topup.ShowLoadingCommand
import app.topup.TopUpAction
import app.topup.WatchRewardAdAction

/**
 * Has no fields, so one instance can serve every caller at once.
 */
class ViewModelCoroutine {
    // Fills the form with an existing character once the tag list has been loaded.
    suspend fun initEditData(viewModel: CreateCharacterViewModel, response: DataListCharacterResponse) {
        // first suspends until some emitted state is Success, so a call made before the tags
        // arrive waits rather than failing; the cast cannot fail because the predicate already
        // checked the type.
        val uiState = viewModel._uiState.first { it is CreateCharacterUiState.Success } as CreateCharacterUiState.Success
        // A null persona_tags list gives an empty set, so no tag is preselected; repeated ids
        // collapse into one entry.
        val selectedIds = response.persona_tags?.map { it.id }?.toSet() ?: emptySet()
        // Tags come from the loaded list, not from the response, so an id missing from that list
        // is dropped; for example ids {2, 5} against loaded tags 1 to 4 select only tag 2.
        val selectedTags = uiState.tags.filter { it.id in selectedIds }
        // Replaces the whole form state, so earlier input and any processed image are discarded;
        // null text fields become empty strings, a missing talk style becomes comfortable, and the
        // step jumps straight to INFO_INPUT.
        viewModel._formState.value = CreateCharacterFormState(
            id = response.id,
            imageLink = response.image_link,
            name = response.name ?: "",
            age = response.age?.toString() ?: "",
            gender = response.gender,
            introduction = response.introduction ?: "",
            personality = response.personality ?: "",
            languageCharacteristics = response.language_characteristics ?: "",
            characterRelationship = response.character_relationship ?: "",
            preview = response.preview ?: "",
            cateId = response.cate_id,
            selectedTags = selectedTags,
            talkStyle = response.talk_style ?: "comfortable",
            step = CreateCharacterStep.INFO_INPUT,
        )
        // Set only after the form is written, so anything reading the flag also sees the filled
        // form.
        viewModel.isEditDataInitialized = true
    }

    suspend fun processImage(viewModel: CreateCharacterViewModel, imagePath: String) {
        // The busy flag is raised before any IO so the UI can show progress, and both the success
        // and failure paths below clear it again.
        viewModel._formState.update { it.copy(isProcessingImage = true) }
        try {
            val context = viewModel.context
            // Copying and compressing run on the IO dispatcher one after the other, the second
            // taking the first's file; a failure in either skips the success update.
            val imageFile = withContext(Dispatchers.IO) { copyImageToFile(imagePath, context) }
            val processedFile = withContext(Dispatchers.IO) { compressImageFile(imageFile, viewModel.context) }
            // On success the form moves to FINAL_PREVIEW with the compressed file, in the same
            // update that clears the busy flag.
            viewModel._formState.update {
                it.copy(
                    step = CreateCharacterStep.FINAL_PREVIEW,
                    processedImage = processedFile,
                    isProcessingImage = false,
                )
            }
        } catch (e: Exception) {
            tm.d_2.a.b(e)
            // On failure the step and image stay as they were; only the busy flag is cleared and a
            // message with the exception text is emitted.
            viewModel._formState.update { it.copy(isProcessingImage = false) }
            viewModel._eventFlow.emit(ShowMessageEvent("Process image failed: ${e.message}"))
        }
    }

    suspend fun handleSplashAction(action: SplashAction, viewModel: SplashViewModel) {
        when (action) {
            LoginAction -> {
                // A user who is already logged in skips the login, so repeated LoginAction calls
                // do not start a second one.
                if (viewModel.isLoggedIn()) {
                    return
                }
                viewModel.loginFirst()
            }
            // trySend never suspends; if the channel cannot take the command, the command is
            // dropped rather than waited for.
            ContinueAction -> viewModel._command.trySend(ContinueCommand)
            FetchRemoteConfigAction -> {
                // RemoteConfigFetchedCommand is sent only after callRemoteConfig returns.
                viewModel.callRemoteConfig()
                // The check only chooses which debug line is logged; both branches then send the
                // same command.
                if (!UserWrapperUtil.checkUserPropertySaved(viewModel.application)) {
                    Log.d("UserWrapperUtil", "tr\u01b0\u1eddng h\u1ee3p nh\u1ee5c nh\u1ea5t c\u00f3 th\u1ec3")
                } else {
                    Log.d("UserWrapperUtil", "tr\u01b0\u1eddng h\u1ee3p nh\u1ee5c g\u1ea7n nh\u1ea5t")
                }
                viewModel._command.trySend(RemoteConfigFetchedCommand)
            }
        }
    }

    suspend fun handleLoginAction(action: LoginGoogleAction, viewModel: LoginGoogleRetryVM) {
        when (action) {
            is LoginGoogleClick -> {
                tm.d_2.a.i("LoginGoogle")
                tm.d_2.a.f("Click Login Google")
                // Clicks while isLoading is true are ignored, so a second tap during a login does
                // not start another one.
                if (!viewModel.isLoading.value) {
                    viewModel.loginGoogle(action.activity)
                }
            }
        }
    }

    // Shows the cached tags first, then follows the remote tag list.
    suspend fun loadTags(viewModel: DiscoverViewModel) {
        val listTag = viewModel.listTag
        val cachedTags = viewModel.getTagCacheUC()
        // Cached tags are posted first, with null names turned into empty strings, so the list
        // shows something before the network answers.
        listTag.postValue(cachedTags.map { DataTagResponse(it.id, it.name ?: "") })
        val tagFlow = viewModel.repository.getPersonaTags()
        // collect suspends for as long as the repository flow keeps emitting, so this call returns
        // only when that flow completes; each emission reaches handleTagResult in order.
        tagFlow.collect { viewModel.handleTagResult(it) }
    }

    suspend fun selectTags(event: SelectTagsEvent, viewModel: DiscoverViewModel) {
        val tags = event.tags
        // More than three tags are refused with a toast and the filter stays unchanged, while
        // exactly three are accepted; send suspends until the channel takes the command.
        if (tags.size > 3) {
            viewModel._command.send(ShowToastCommand("You can only select up to 3 cards."))
        } else {
            // An empty selection is stored as null rather than as an empty list.
            viewModel._filterTemp.update { it.copy(persona_tags = if (tags.isEmpty()) null else tags) }
        }
    }

    suspend fun search(viewModel: DiscoverViewModel, event: SearchEvent) {
        // The request copies the pending filter, so tags chosen in selectTags apply. The keyword
        // replaces any earlier one, paging restarts at page 0 with a limit of 10, and the filter
        // panel is hidden.
        viewModel._state.update {
            it.copy(
                isFilterVisible = false,
                searchRequest = viewModel._filterTemp.value.copy(keyword = event.keyword, limit = 10, page = 0),
            )
        }
        // Runs after the state update, so loadCharacters sees the new request.
        viewModel.loadCharacters()
    }

    suspend fun forwardState(scope: ProducerScope<Any?>, state: StateFlow<Any?>) {
        // Collecting a StateFlow never completes normally, so this suspends until the caller is
        // cancelled or send fails; the current value is sent first, then each change.
        state.collect { scope.send(it) }
    }

    suspend fun handleTopUpAction(action: TopUpAction, viewModel: TopUpVM) {
        when (action) {
            is ClaimRewardAction -> viewModel.rewardAdTaskRewardUseCase(action.task)
            is PurchaseAction -> {
                // With no current user, the purchase goes ahead with id -1 instead of stopping.
                val userId = viewModel.userLoginUC.repository.userLocalSource.currentUser.value?.id ?: -1
                val subscription = action.subscription
                val product = subscription.qProduct
                val subscriptionType = subscription.subscriptionType
                // The loading command goes out before the purchase starts, so the UI can show
                // loading during the purchase flow.
                viewModel._command.trySend(ShowLoadingCommand)
                action.iapFactory.get().purchase(userId, product, subscriptionType, action.activity)
            }
            RefreshAction -> {
                // Refresh only toggles the flag: it is set, held for one second, then cleared, and
                // no data is reloaded here.
                viewModel._state.update { it.copy(isRefreshing = true) }
                delay(1000L)
                viewModel._state.update { it.copy(isRefreshing = false) }
            }
            WatchRewardAdAction -> viewModel.showLoadingAndRewardAdUseCase()
        }
    }

    suspend fun collectChannelFlow(scope: ProducerScope<Any?>, channelFlow: fl.e_2) {
        channelFlow.e(scope)
    }

    suspend fun collectOperator(collector: FlowCollector<Any?>, operator: fl.f_2) {
        operator.i(collector)
    }

    suspend fun emitValue(value: Any?, collector: FlowCollector<Any?>) {
        collector.emit(value)
    }

    suspend fun collectIndexedInto(flow: Flow<Any?>, target: n6_2) {
        // Values are passed on in arrival order; the index is ignored.
        flow.collectIndexed { _, value -> target.emit(value) }
    }

    suspend fun collectPagingEvents(scope: j2.s2_2, source: j2.z0_2) {
        // The cast throws ClassCastException if source.c.b is not a j2.r_2.
        val upstream = source.c.b as j2.r_2
        val started = el.v_2(j2.w0_2(2, 0, null), upstream)
        val scanned = el.l(j2.a0_2(started, el.t0_2(source, null), null))
        j2.b0_2.e(WrappedFlow(scanned, 10), el.t0_2(3, source, null)).collect(j2.x0_2(scope))
    }

    suspend fun forwardFetcherEvents(fetcher: j2.m1_2, scope: j2.s2_2) {
        el.v1_2.k(fetcher.g).collect { scope.send(it) }
    }

    suspend fun forwardFetcherFlow(fetcher: j2.m1_2, channel: dl.h_2) {
        fetcher.d.collect { channel.send(it) }
    }

    // Closes the channel normally once the block finishes, or with the failure otherwise.
    suspend fun runProducer(channel: dl.h_2, block: suspend (dl.h_2) -> Unit) {
        try {
            // coroutineScope waits for every child coroutine the block launches, so the channel is
            // closed only after all of them finish; a failing child cancels the rest and its
            // exception lands in the catch.
            coroutineScope { block(channel) }
            channel.i(null)
        } catch (e: Throwable) {
            channel.j(e, false)
        }
    }

    suspend fun collectInto(flow: Flow<Any?>, collector: FlowCollector<Any?>) {
        flow.collect(collector)
    }

    suspend fun collectLatestValues(flow: Flow<Any?>, action: suspend (Any?) -> Unit) {
        // collectLatest cancels the running action when a newer value arrives, so only the action
        // for the last value is sure to run to the end.
        flow.collectLatest(action)
    }

    suspend fun loadBitmap(requestManager: RequestManager, url: String): Bitmap? {
        return try {
            // This suspends until Glide hands back a bitmap scaled for a 360x640 target, or null if
            // the load fails.
            // Exceptions thrown while setting up the request return null.
            suspendCancellableCoroutine { continuation ->
                requestManager.asBitmap().load(url).override(360, 640)
                    .downsample(com.bumptech.glide.load.resource.bitmap.DownsampleStrategy.AT_MOST)
                    .into(object : CustomTarget<Bitmap>() {
                        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                            // Only one of the ready or failed callbacks resumes the continuation,
                            // and clearing resumes nothing.
                            continuation.resume(resource)
                        }

                        override fun onLoadFailed(errorDrawable: Drawable?) {
                            continuation.resume(null)
                        }

                        override fun onLoadCleared(placeholder: Drawable?) {}
                    })
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    suspend fun handleImageViewAction(action: ImageViewAction, viewModel: ImageViewVM) {
        when (action) {
            DownloadImageAction -> {
                // A null result means the save failed; the early return keeps the success toast
                // from following the failure toast.
                if (viewModel.saveBitmapToStorage() == null) {
                    val message = viewModel.application.getString(R.string.toast_download_failed_image)
                    viewModel._command.trySend(ImageViewToast(message))
                    return
                }
                val message = viewModel.application.getString(R.string.toast_download_image)
                viewModel._command.trySend(ImageViewToast(message))
            }
            is LoadImageAction -> {
                // Loading happens once per view model: once state holds an image URL, later
                // LoadImageActions do nothing.
                if (viewModel.state.value.imageUrl.isNotEmpty()) {
                    return
                }
                // The lookup only guards the load and supplies the name; the image URL comes from
                // the action.
                val character = viewModel.getCharacterByIdUC(action.characterId)
                if (character == null) {
                    val message = viewModel.application.getString(R.string.toast_error_unknown)
                    viewModel._command.trySend(ImageViewToast(message))
                } else {
                    val imageUrl = action.imageUrl
                    viewModel._state.update {
                        it.copy(nameCharacter = character.character.name ?: "", imageUrl = imageUrl)
                    }
                    // The target overrides no failure callback, so only a successful load reaches
                    // onImageLoaded; the request is tied to the application context, not to a
                    // screen's lifecycle.
                    Glide.with(viewModel.application).load(imageUrl).override(1080, 1920)
                        .downsample(com.bumptech.glide.load.resource.bitmap.DownsampleStrategy.AT_MOST)
                        .into(object : CustomTarget<Drawable>() {
                            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                                viewModel.onImageLoaded(resource)
                            }

                            override fun onLoadCleared(placeholder: Drawable?) {}
                        })
                }
            }
        }
    }

    fun loadCharacterDetail(id: Int, repository: ChatRepositoryImpl, onResult: (Boolean) -> Unit) {
        tm.d_2.a.i("CharacterDetail")
        tm.d_2.a.a("idCharacter = $id")
        // Results come through callbacks rather than a return value: onComplete reports true,
        // onError reports false, and each collected detail is saved as it arrives.
        repository.characterLoader.load(
            id,
            onCollect = { detail -> repository.saveCharacterDetail(detail) },
            onComplete = { onResult(true) },
            onError = { onResult(false) },
        )
    }

    // Advances the progress in fixed stages up to 99.
    suspend fun runProgress(repository: ChatRepositoryImpl, key: String) {
        // Each call starts where the previous one ended, so the stages run 0, 10, 25, 40, 60, 75,
        // 90 and 99 with no gaps.
        repository.simulateProgress(key, 0, 10, 1)
        repository.simulateProgress(key, 10, 25, 5)
        repository.simulateProgress(key, 25, 40, 10)
        repository.simulateProgress(key, 40, 60, 15)
        repository.simulateProgress(key, 60, 75, 15)
        repository.simulateProgress(key, 75, 90, 20)
        repository.simulateProgress(key, 90, 99, 10)
    }

    suspend fun saveTagsOnce(cache: CacheDao, tags: ArrayList<Int>) {
        // The id list goes straight to the DAO, and nothing here filters out repeated ids.
        cache.tagDao.insertTags(tags)
    }

    suspend fun findMessage(dao: MessageCacheDao, id: String): Any {
        // Returns the DAO result typed as Any, so callers must cast it before use.
        return dao.messageDao.getMessageById(id)
    }

    suspend fun sendMessageContent(dao: MessageCacheDao, message: MessageLocal): Any {
        return dao.messageDao.insertMessage(message)
    }

    suspend fun loadImageContent(dao: MessageCacheDao, image: ContentTypeLocal.Image): Any {
        return dao.messageDao.getMessagesByImage(image)
    }

    suspend fun saveTagList(dao: MessageCacheDao, tags: ArrayList<Int>): Any {
        return dao.messageDao.insertMessages(tags)
    }

    suspend fun saveMediaLocal(source: MediaLocalSource, media: MediaLocal) {
        source.mediaDao.upsertMedia(media)
    }

    suspend fun saveLocalTags(source: TagLocalSource, tags: ArrayList<PersonaTagLocal>) {
        source.tagDao.insertAll(tags)
    }
}
