package app.tasks

import com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.dialog.preview.PreviewImageDialog
import onboard.OnboardNativeFullFragment2
import ui.setVisible

/**
 * The delayed step that a screen posts 3 s after its content is up: kind 2 shows the close
 * button of the full-screen native ad page (it starts hidden), kind 23 closes the image preview.
 */
class DelayedCloseRunnable(val target: Any, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            2 -> (target as OnboardNativeFullFragment2).binding.close.setVisible()
            23 -> (target as PreviewImageDialog).dismiss()
        }
    }
}
