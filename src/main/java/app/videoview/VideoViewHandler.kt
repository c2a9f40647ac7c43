package app.videoview

import androidx.navigation.fragment.findNavController
import app.ui.binding.VideoViewBinding
import app.ui.dp
import app.ui.setBottomMargin
import com.ralvitec.virtualcharacter.app.R
import com.ralvitec.virtualcharacter.app.presentation.main.videoview.VideoViewFragment

// Mode 0 applies window insets to the layout; any other mode handles the back press.
class VideoViewHandler(private val fragment: VideoViewFragment, private val mode: Int) : Function1<Any?, Unit> {

  override operator fun invoke(insets: Any?) {
    when (mode) {
      0 -> {
        // Mode 0 must only receive insets events; any other value throws ClassCastException here.
        insets as app.events.MainEvent
        with(fragment.binding as VideoViewBinding) {
          // Bottom padding stays 0 because the bottom inset is applied as margins below.
          controlsLayout.setPadding(insets.left, insets.top, insets.right, 0)
          // Keeps the loading bar 24 dp above whatever the bottom inset is.
          loading.setBottomMargin(24.dp() + insets.bottom)
          playerView.setBottomMargin(insets.bottom)
        }
      }
      else -> {
        // Return to the chat screen if it is on the back stack, otherwise to the "for you" screen
        if (!fragment.findNavController().popBackStack(R.id.valvaLioFragment, false)) {
          fragment.findNavController().popBackStack(R.id.forYouFragment, false)
        }
      }
    }
  }
}
