/*
 * Turns each video-generation state into screen-state updates and one-off commands on the view
 * model. Progress updates the loading title and percentage, and an error sends a generation-error
 * event. Success marks the screen as caching, writes the video to cache on the IO dispatcher, then
 * clears the flag and sends a play event. LoadVideoCoroutine is the flow collector that passes
 * each emitted state to loadVideo.
 */
package app.videoview

import app.fragment.FragmentCallback
import com.ralvitec.virtualcharacter.app.R
import com.ralvitec.virtualcharacter.app.domain.entity.api.ApiProcessingState
import com.ralvitec.virtualcharacter.app.presentation.main.videoview.VideoViewVM
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import videocache.VideoCacheWriter

/**
 * Null and Idle do nothing. For Processing, the ranges share their end points and the first
 * matching branch wins, so progress 10 shows the first title and 25 the second, while values above
 * 99 or below 0 fall to the last title.
 */
suspend fun VideoViewVM.loadVideo(state: ApiProcessingState<String>?) {
  when (state) {
    ApiProcessingState.Idle -> return
    is ApiProcessingState.Error -> { _command.trySend(VideoViewGenErrorEvent); return }
    is ApiProcessingState.Processing -> _state.update { it.copy(titleLoading = when (state.progress) {
          in 0..10 -> application.getString(R.string.title_loading_gen_video_1)
          in 10..25 -> application.getString(R.string.title_loading_gen_video_2)
          in 25..40 -> application.getString(R.string.title_loading_gen_video_3)
          in 40..60 -> application.getString(R.string.title_loading_gen_video_4)
          in 60..75 -> application.getString(R.string.title_loading_gen_video_5)
          in 75..90 -> application.getString(R.string.title_loading_gen_video_6)
          in 90..99 -> application.getString(R.string.title_loading_gen_video_7)
          else -> application.getString(R.string.title_loading_gen_video_7)
        }, progressLoading = state.progress) }
    is ApiProcessingState.Success -> {
      // The same string is given to the cache writer and sent as the play event's url.
      val result = state.data as String
      // Progress restarts at 0 under the last title while caching runs.
      _state.update { it.copy(isCaching = true, titleLoading = application.getString(R.string.title_loading_gen_video_7), progressLoading = 0) }
      // Playback starts whether or not caching succeeded
      try {
        // The coroutine suspends here until cache() returns on an IO thread.
        withContext(Dispatchers.IO) {
          VideoCacheWriter(application, result, FragmentCallback(this@loadVideo, 3)).cache()
        }
        _state.update { it.copy(isCaching = false) }
        _command.trySend(PlayVideoEvent(result))
      } catch (e: CancellationException) {
        throw e
      } catch (e: Exception) {
        e.printStackTrace()
        _state.update { it.copy(isCaching = false) }
        _command.trySend(PlayVideoEvent(result))
      }
    }
    null -> return
  }
}

/** Collects the video's generation states into [loadVideo] (the second argument is unused). */
class LoadVideoCoroutine(private val viewModel: VideoViewVM, unused: Any?) : FlowCollector<ApiProcessingState<String>> {
    override suspend fun emit(value: ApiProcessingState<String>) = viewModel.loadVideo(value)
}
