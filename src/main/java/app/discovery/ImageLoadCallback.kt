package app.discovery

import android.graphics.drawable.Drawable
import app.image.ImageLoadListener
import app.tasks.DelayedCloseRunnable
import app.ui.binding.CharacterCardBinding
import app.ui.setGone
import com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.dialog.preview.PreviewImageDialog
import com.ralvitec.virtualcharacter.app.presentation.main.foryou.CustomImageSwipe
import com.ralvitec.virtualcharacter.app.presentation.main.imageView.ImageViewFragment
import com.ralvitec.virtualcharacter.app.presentation.main.cyviro.CyviRoFragment
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import x4.v_2

/**
 * kind fixes what target must be; a mismatch throws ClassCastException on the first callback.
 */
class ImageLoadCallback(
    val target: Any,
    val kind: Int
) : ImageLoadListener<Drawable> {
    /**
     * For kinds 0 to 2, failure hides the video view and success hides the image view.
     */
    override fun onLoadFailed(error: v_2?) {
        when (kind) {
            0 -> {
                (target as LickItemViewHolder).binding.characterVideo.setGone()
            }

            1 -> {
                (target as CharacterCardBinding).characterVideo.setGone()
            }

            2 -> {
                (target as CustomImageSwipe).binding.videoItemCharacter.setGone()
            }

            // The postponed transition starts on failure too, so the screen never stays paused.
            3 -> {
                (target as ImageViewFragment).startPostponedEnterTransition()
            }

            4 -> {
                val coroutine = target as CancellableContinuation<Boolean>
                // Skips a cancelled or already resumed continuation; resuming twice would throw.
                if (coroutine.isActive) {
                    coroutine.resume(false)
                }
            }

            5 -> {
                (target as PreviewImageDialog).e()
            }

            else ->{
                (target as CyviRoFragment).startPostponedEnterTransition()
            }
        }
    }

    override fun onResourceReady(resource: Drawable) {
        when (kind) {
            0 -> {
                (target as LickItemViewHolder).binding.characterImage.setGone()
            }

            1 -> {
                (target as CharacterCardBinding).characterImage.setGone()
            }

            2 -> {
                (target as CustomImageSwipe).binding.imageItemCharacter.setGone()
            }

            3 -> {
                (target as ImageViewFragment).startPostponedEnterTransition()
            }

            4 -> {
                val coroutine = target as CancellableContinuation<Boolean>
                if (coroutine.isActive) {
                    coroutine.resume(true)
                }
            }

            5 -> {
                (target as PreviewImageDialog).handler.postDelayed(DelayedCloseRunnable(target,23), 3000)
            }

            else -> {
                (target as CyviRoFragment).startPostponedEnterTransition()
            }
        }
    }
}
