/*
 * Applies the view model's output to VideoViewFragment. In mode 0 it redraws the binding from each
 * VideoViewState, switching between the loading layout and the player and download button. In
 * other modes it handles play, generation-error and toast events. A play event loads the URL into
 * the fragment's player and closes any open error dialog. An error event shows the fragment's
 * error dialog after wiring its callbacks.
 */
package app.videoview

import androidx.media3.common.MediaItem
import app.dialog.DialogCallback
import app.ui.binding.VideoViewBinding
import app.ui.disable
import app.ui.enable
import app.ui.setGone
import app.ui.setInvisible
import app.ui.setVisible
import com.ralvitec.virtualcharacter.app.presentation.main.videoview.VideoViewFragment
import com.ralvitec.virtualcharacter.app.presentation.main.videoview.dialog.ErrorGenVideoDialog
import kotlinx.coroutines.flow.FlowCollector

// Mode 0 renders the view state; any other mode handles one-off view events.
class VideoViewEventCollector(
    private val fragment: VideoViewFragment,
    private val mode: Int
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (mode) {
            0 -> {
                // The cast throws if the flow's item type does not match the mode this collector
                // was built with.
                value as VideoViewState
                with(fragment.binding as VideoViewBinding) {
                    characterName.text = value.characterName
                    val progress = value.progressLoading
                    // Either flag hides the download button and the player and shows the loading
                    // layout, so the progress stays visible through both generation and caching.
                    if (value.isLoading || value.isCaching) {
                        download.disable()
                        download.setInvisible()
                        layoutLoading.setVisible()
                        playerView.setGone()
                    } else {
                        download.enable()
                        download.setVisible()
                        layoutLoading.setGone()
                        playerView.setVisible()
                    }
                    loading.progress = progress
                    // For example, title "Rendering" with progress 40 shows "Rendering (40%)".
                    loadingTitle.text = value.titleLoading + " (" + progress + "%)"
                }
            }
            else -> {
                value as VideoViewEvent
                when (value) {
                    is PlayVideoEvent -> with(fragment) {
                        videoUrl = value.url
                        // Any open error dialog is closed, so a later successful result removes an
                        // earlier error.
                        errorDialog?.dismiss()
                        errorDialog = null
                        // With no player, only videoUrl is stored. Clearing first replaces the
                        // previous video, and playWhenReady starts playback once prepare has
                        // finished.
                        player?.apply {
                            clearMediaItems()
                            setMediaItem(MediaItem.fromUri(value.url))
                            prepare()
                            playWhenReady = true
                        }
                    }
                    VideoViewGenErrorEvent -> with(fragment) {
                        // An existing dialog is reused: its callbacks are reassigned and it is
                        // shown again.
                        if (errorDialog == null) errorDialog = ErrorGenVideoDialog()

                        errorDialog?.apply {
                            viewModel = VideoViewCallback(this@with, 6)
                            navigator = DialogCallback(this, 26)
                            onDismissCallback = VideoViewCallback(this@with, 7)
                            onCancelCallback = VideoViewCallback(this@with, 8)
                            showInFragment(fragment)
                        }
                    }
                    is ToastEvent -> with(fragment) {
                        com.facebook.appevents.i_2.C(this, value.message)
                    }
                }
            }
        }
    }
}
