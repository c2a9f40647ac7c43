package app.videoview

import com.ralvitec.virtualcharacter.app.presentation.main.videoview.VideoViewFragment

/**
 * What the video screen hands its generation-error dialog, as a Kotlin callback over
 * VideoViewLazyProvider of the same [kind]: 6 passes the dialog's events (try again) to the screen's
 * ViewModel; 7 and 8 (the dialog dismissed or cancelled) let the screen forget it.
 */
class VideoViewCallback(fragment: VideoViewFragment, kind: Int) : () -> Unit {
    private val provider = VideoViewLazyProvider(fragment, kind)

    fun onEvent(event: VideoViewEvent) = provider.onEvent(event)

    override fun invoke() {
        provider.invoke()
    }
}
