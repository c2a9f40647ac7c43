package app.videoview

import com.ralvitec.virtualcharacter.app.presentation.main.videoview.VideoViewFragment

/**
 * What the video screen hands its generation-error dialog, chosen by [kind]: 6 passes the dialog's
 * events (try again) to the screen's ViewModel; 7 and 8 (the dialog dismissed or cancelled) let the
 * screen forget it.
 */
class VideoViewCallback(private val fragment: VideoViewFragment, private val kind: Int) : () -> Unit {
    fun onEvent(event: VideoViewEvent) = fragment.viewModel.onEvent(event)

    override fun invoke() {
        if (kind == 7 || kind == 8) fragment.errorDialog = null
    }
}
