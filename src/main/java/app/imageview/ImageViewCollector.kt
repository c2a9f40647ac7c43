/*
 * The image screen's flows are collected here. Kind 0 renders each ImageState: it sets the title,
 * starts the postponed enter transition, and loads the image through Glide into a custom target
 * that feeds both the view and the ViewModel's currentDrawable. Every other kind turns a download
 * result into a toast.
 */
package app.imageview

import android.graphics.drawable.Drawable
import android.widget.Toast
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.ralvitec.virtualcharacter.app.R
import com.ralvitec.virtualcharacter.app.presentation.main.imageView.ImageViewFragment
import imageview.DownloadImageSuccess
import imageview.ImageState
import kotlinx.coroutines.flow.FlowCollector

/** The image screen's collectors: [kind] 0 shows the state (title and image), 1 toasts a download's result. */
class ImageViewCollector(val fragment: ImageViewFragment, val kind: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        with(fragment) {
            // Any kind other than 0 takes the else branch, so every non-zero kind is treated as a
            // download result.
            if (kind == 0) {
                val state = value as ImageState
                binding.title.text = state.title
                startPostponedEnterTransition()
                // The image shown is the one a download saves.
                if (state.imageUrl.isNotEmpty()) {
                    // override fixes the request's target size at 1080 by 1920, because this
                    // CustomTarget is not tied to the view's measured size.
                    Glide.with(fragment).load(state.imageUrl).override(1080, 1920)
                        .into(object : CustomTarget<Drawable>() {
                            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                                binding.image.setImageDrawable(resource)
                                // The ViewModel is given the same drawable the view shows, so the
                                // two stay in step.
                                viewModel.currentDrawable = resource
                            }

                            // Glide may reuse the cleared bitmap, so neither the view nor a download keeps it.
                            override fun onLoadCleared(placeholder: Drawable?) {
                                binding.image.setImageDrawable(placeholder)
                                viewModel.currentDrawable = null
                            }
                        })
                }
            } else {
                // Only the DownloadImageSuccess value gives the success text; any other value,
                // null included, shows the failure message.
                val message = if (value == DownloadImageSuccess) R.string.toast_download_image else R.string.toast_download_failed_image
                Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
            }
        }
    }
}
