package app.videoview

/** What the video screen asks of its ViewModel, and what the ViewModel tells it back. */
abstract class VideoViewEvent {
    data object OnGenVideo : VideoViewEvent()

    data object OnShareImage : VideoViewEvent()
}
