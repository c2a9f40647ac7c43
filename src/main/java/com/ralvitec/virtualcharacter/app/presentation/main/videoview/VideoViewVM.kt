package com.ralvitec.virtualcharacter.app.presentation.main.videoview

import android.app.Application
import android.net.Uri
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.media3.common.util.UnstableApi
import app.media.saveMediaToStorage
import app.repository.UserRepository
import app.usecase.CharacterRepository
import app.videoview.VideoInformationResponse
import app.videoview.VideoViewEvent
import app.videoview.VideoViewState
import app.videoview.VideoViewType
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@UnstableApi
@HiltViewModel
class VideoViewVM @Inject constructor(
    private val savedStateHandle: SavedStateHandle,
    private val application: Application,
    private val getCharacterByIdUC: CharacterRepository,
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
     * Capacity 1 with DROP_OLDEST means send never suspends; if the share result is not collected
     * in time, only the newest URI text is kept.
     */
    private val _command = Channel<String>(1, BufferOverflow.DROP_OLDEST)
    val command = _command.receiveAsFlow()

    private val _state = MutableStateFlow(VideoViewState())

    @OptIn(ExperimentalCoroutinesApi::class)
    private val processingGenVideo: StateFlow<Boolean?> = _state.transformLatest {
        emit(characterId in it.videoJobs)
    }.stateIn(viewModelScope, SharingStarted.Eagerly, initialValue = null)

    val state: StateFlow<VideoViewState> = combine(
        _state, processingGenVideo
    ) { state, isProcessingGen ->
        state.copy(
            isProcessingGenVideo = isProcessingGen ?: return@combine state
        )
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), initialValue = VideoViewState())
    //endregion

    //region INITIALIZATION
    init {
        viewModelScope.launch {
            // This collector keeps the WhileSubscribed state active for the whole viewModelScope,
            // and it writes the derived view type back into _state.
            state.collect {
                val videoInformation = state.value.videoInformation ?: VideoInformationResponse()
                // Keeps only characters that have a video with a matching characterId. For
                // example, characters 1 and 2 with videos only for 2 give [2].
                val videoInfoList = videoInformation
                    .characters.filter { character ->
                        videoInformation.videos.any { video ->
                            video.characterId == character.id
                        }
                    }
                _state.value = _state.value.copy(
                    videoViewType = when {
                        // A running generation always wins over an available video.
                        it.isProcessingGenVideo -> VideoViewType.PROCESSING
                        !videoInfoList.isNullOrEmpty() -> VideoViewType.VIDEO_AVAILABLE_PLAYER
                        else -> VideoViewType.VIDEO_VIEW
                    },
                    characterName = videoInfoList.firstOrNull()?.name ?: "",
                    avatarUrl = videoInfoList.firstOrNull()?.linkAvatar ?: ""
                )
            }
        }
    }
    //endregion

    //region EVENT HANDLE
    fun onEvent(event: VideoViewEvent) {
        // Each event gets its own coroutine, so a slow share does not block a generate request.
        viewModelScope.launch {
            when (event) {
                VideoViewEvent.OnGenVideo -> genVideoCharacter()
                VideoViewEvent.OnShareImage -> {
                    // A null result is still sent, as the text "null".
                    val uri = downloadMedia()
                    _command.send(uri.toString())
                }

                is VideoViewEvent.OnEventFromOwner -> {
                    // Uses the same rule as the init collector: processing first, then any data,
                    // else VIDEO_VIEW. Name and avatar come from the first item, or are empty.
                    _state.value = _state.value.copy(
                        videoInformation = event.data,
                        videoViewType = when {
                            state.value.isProcessingGenVideo -> VideoViewType.PROCESSING
                            !event.data.isNullOrEmpty() -> VideoViewType.VIDEO_AVAILABLE_PLAYER
                            else -> VideoViewType.VIDEO_VIEW
                        },
                        characterName = event.data.firstOrNull()?.name ?: "",
                        avatarUrl = event.data.firstOrNull()?.linkAvatar ?: ""
                    )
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
