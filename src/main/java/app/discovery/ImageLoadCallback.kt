/*
 * Reports Glide load results to one of several screens chosen by kind, and casts target to that
 * kind's type. For kinds 0 to 2, a failure hides the video view and a success hides the image
 * view. Kind 3 and any kind above 5 start the fragment's postponed enter transition either way.
 * Kind 4 resumes a suspended coroutine with the outcome. Kind 5 dismisses a preview dialog on
 * failure and posts a delayed task on success.
 */
package app.discovery

import android.graphics.drawable.Drawable
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import app.tasks.DelayedCloseRunnable
import app.ui.binding.CharacterCardBinding
import app.ui.setGone
import com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.dialog.preview.PreviewImageDialog
import com.ralvitec.virtualcharacter.app.presentation.main.foryou.CustomImageSwipe
import com.ralvitec.virtualcharacter.app.presentation.main.imageView.ImageViewFragment
import com.ralvitec.virtualcharacter.app.presentation.main.cyviro.CyviRoFragment
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

class ImageLoadCallback(
    val target: Any,
    val kind: Int
) : RequestListener<Drawable> {
    override fun onLoadFailed(error: GlideException?, model: Any?, glideTarget: Target<Drawable>, isFirstResource: Boolean): Boolean {
        when (kind) {
            0 -> {
                (target as LickItemViewHolder).binding.ivCharacterVideo.setGone()
            }

            1 -> {
                (target as CharacterCardBinding).ivCharacterVideo.setGone()
            }

            2 -> {
                (target as CustomImageSwipe).binding.videoItemCharacter.setGone()
            }

            // Starting the transition on failure too keeps the fragment's postponed entry from
            // staying blocked while it waits for an image that will not arrive.
            3 -> {
                (target as ImageViewFragment).startPostponedEnterTransition()
            }

            4 -> {
                // Unchecked cast: target must be the continuation of a suspended call waiting for
                // a Boolean.
                val coroutine = target as CancellableContinuation<Boolean>
                // isActive is false once the continuation has been resumed or cancelled, and
                // resuming it again would throw, so this check prevents a second resume.
                if (coroutine.isActive) {
                    // false tells the waiting coroutine that the load failed; onResourceReady
                    // resumes it with true.
                    coroutine.resume(false)
                }
            }

            5 -> {
                (target as PreviewImageDialog).dismiss()
            }

            else ->{
                (target as CyviRoFragment).startPostponedEnterTransition()
            }
        }
        // False lets Glide go on to its error image or put the resource in the view.
        return false
    }

    override fun onResourceReady(resource: Drawable, model: Any, glideTarget: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
        when (kind) {
            0 -> {
                (target as LickItemViewHolder).binding.ivCharacterImage.setGone()
            }

            1 -> {
                (target as CharacterCardBinding).ivCharacterImage.setGone()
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

            // Posts a DelayedCloseRunnable built from the dialog and 23 to the dialog's handler,
            // to run 3000 ms after the image is ready.
            5 -> {
                (target as PreviewImageDialog).handler.postDelayed(DelayedCloseRunnable(target,23), 3000)
            }

            else -> {
                (target as CyviRoFragment).startPostponedEnterTransition()
            }
        }
        // False lets Glide go on to its error image or put the resource in the view.
        return false
    }
}
