package com.ralvitec.virtualcharacter.app.presentation.main.videoview

import android.app.Application
import android.net.Uri
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.media3.common.util.UnstableApi
import app.media.saveMediaToStorage
import app.repository.UserRepository
import app.domain.CharacterRepository
import app.videoview.VideoViewEvent
import app.videoview.VideoViewState
import app.videoview.ToastEvent
import app.observers.StateObserverCoroutine
import com.ralvitec.virtualcharacter.app.R
import com.ralvitec.virtualcharacter.app.domain.entity.api.ApiProcessingState
import app.chat.ChatRepositoryImpl
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@UnstableApi
@HiltViewModel
class VideoViewVM @Inject constructor(
    private val savedStateHandle: SavedStateHandle,
    @get:JvmName("applicationValue") val application: Application,
    val getCharacterByIdUC: CharacterRepository,
    private val userRepository: UserRepository
) : AndroidViewModel(application) {
    //region DECLARATION
    private val chatId: Int = savedStateHandle.get<Int>("CHAT_ID") ?: 0
    /**
     * Missing navigation arguments fall back to 0 or "", and those values are passed on to
     * fetchVideo as they are.
     */
    val characterId: Int = savedStateHandle.get<Int>("CHARACTER_ID") ?: 0
    val linkImage: String = savedStateHandle.get<String>("MEDIA_LINK") ?: ""
    private val gemUnlock: Int = savedStateHandle.get<Int>("GEM_UNLOCK") ?: 0

    /**
     * Capacity 1 with DROP_OLDEST means send never suspends; if a command is not collected in
     * time, only the newest is kept.
     */
    val _command = Channel<VideoViewEvent>(1, BufferOverflow.DROP_OLDEST)
    val command = _command.receiveAsFlow()

    val _state = MutableStateFlow(VideoViewState())

    /** The generation of this character's video, as the repository keeps it by the image's link. */
    val processingGenVideo: Flow<ApiProcessingState<String>> =
        (userRepository as ChatRepositoryImpl).urlProcessingStates.map { it[linkImage] ?: ApiProcessingState.Idle }

    // Loading while the video is generated; the finished video's URL once it is there.
    val state: StateFlow<VideoViewState> = combine(_state, processingGenVideo) { state, processing ->
        state.copy(
            isLoading = processing is ApiProcessingState.Processing,
            videoUrl = if (processing is ApiProcessingState.Success) processing.data else ""
        )
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), initialValue = VideoViewState())
    //endregion

    //region INITIALIZATION
    init {
        // Each generation state is shown (progress, error) and a finished video cached and played.
        viewModelScope.launch { StateObserverCoroutine(15, this@VideoViewVM, null).invoke(this) }
    }
    //endregion

    //region EVENT HANDLE
    fun onEvent(event: VideoViewEvent) {
        // Each event gets its own coroutine, so a slow share does not block a generate request.
        viewModelScope.launch {
            when (event) {
                VideoViewEvent.OnGenVideo -> genVideoCharacter()
                VideoViewEvent.OnShareImage -> {
                    // The saved video's place, or a failure, is told as a toast.
                    val uri = downloadMedia()
                    _command.send(ToastEvent(application.getString(if (uri != null) R.string.video_saved_to_gallery else R.string.video_save_failed)))
                }

                else -> {}
            }
        }
    }
    //endregion

    //region DOWNLOAD
    suspend fun downloadMedia(): Uri? {
        // With no video URL, nothing is written and the result is null.
        val downloadUrl = state.value.videoUrl.ifEmpty {
            return null
        }
        // For example, characterName "Luna" at millis 1000 gives "Luna_1000.mp4". An empty name
        // gives "_1000.mp4".
        val fileName = "${state.value.characterName}_${System.currentTimeMillis()}.mp4"
        // The save runs on the IO dispatcher, off the main thread.
        return withContext(Dispatchers.IO) {
            application.saveMediaToStorage(
                fileName,
                downloadUrl,
            )
        }
    }
    //endregion

    //region API
    fun genVideoCharacter() {
        userRepository.fetchVideo(linkImage, characterId, chatId, gemUnlock)
    }
    //endregion
}
