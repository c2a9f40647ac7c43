package app.videoview

/** What the video screen asks of its ViewModel, and what the ViewModel tells it back. */
abstract class VideoViewEvent {
    data object OnGenVideo : VideoViewEvent()

    data object OnShareImage : VideoViewEvent()

    companion object {
        /** Generating again after a failure, as VideoViewLazyProvider 6 asks it. */
        @JvmField
        val RETRY: VideoViewEvent = OnGenVideo
    }
}
