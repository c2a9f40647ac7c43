/*
 * Shows one image full screen with back and download buttons over a toolbar that hides itself
 * after two idle seconds. Its arguments go to ImageViewVM as a data event, the download button
 * sends a download event, and back navigates up. One main-thread handler is shared by setupViews,
 * image touches and onDestroyView, and each of them clears the pending hide first. Container
 * transforms animate the shared element in and out, and entry is postponed when the view is
 * created.
 */
package com.ralvitec.virtualcharacter.app.presentation.main.imageView

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import androidx.navigation.fragment.findNavController
import app.interop.setOnClick
import app.ui.binding.ReportUserEvent
import app.ui.setWindowInsetsListener
import app.ui.visible
import app.utils.launchOnLifecycle
import app.coroutines3.OnboardFragmentInjectionTarget
import kotlinx.coroutines.CoroutineScope
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.material.transition.MaterialContainerTransform
import com.ralvitec.virtualcharacter.app.R
import androidx.viewbinding.ViewBindings
import com.ortiz.touchview.TouchImageView
import dagger.hilt.android.AndroidEntryPoint
import imageview.DownloadImageSuccess
import imageview.HiltBindingFragment
import imageview.ImageViewEventData
import imageview.ImageViewEventDownload

@AndroidEntryPoint
class ImageViewFragment : HiltBindingFragment<ReportUserEvent>() {

    /**
     * Read on first use; requireArguments() throws if the fragment was created without arguments,
     * and a missing "CHARACTER_ID" reads as 0.
     */
    private val kindArg by lazy { requireArguments().getInt("CHARACTER_ID") }
    /**
     * A missing image address becomes an empty string, so the state never holds null.
     */
    private val titleArg by lazy { requireArguments().getString("IMAGE_URL").orEmpty() }

    val viewModel: ImageViewVM by viewModels()
    // The same view model as a Lazy, as ImageClickListener takes it.
    @JvmField val viewModelLazy: Lazy<ImageViewVM> = viewModels()
    private val handler = Handler(Looper.getMainLooper())

    // Binds the layout's views by id and fails on the first one that is missing.
    override fun inflateBinding(inflater: LayoutInflater): ReportUserEvent {
        val view = inflater.inflate(R.layout.fragment_image_view, null, false)
        // missingId moves forward before each lookup, so the error names the first view not found:
        // if back is present but download is absent, the message names R.id.download.
        var missingId = R.id.back
        val back = ViewBindings.findChildViewById(view, R.id.back) as ImageView?
        if (back != null) {
            missingId = R.id.download
            val download = ViewBindings.findChildViewById(view, R.id.download) as ImageView?
            if (download != null) {
                missingId = R.id.image
                val image = ViewBindings.findChildViewById(view, R.id.image) as TouchImageView?
                if (image != null) {
                    missingId = R.id.title
                    val title = ViewBindings.findChildViewById(view, R.id.title) as TextView?
                    if (title != null) {
                        missingId = R.id.toolbar
                        val toolbar = ViewBindings.findChildViewById(view, R.id.toolbar) as LinearLayout?
                        if (toolbar != null) {
                            return ReportUserEvent(view as ConstraintLayout, back, download, image, title, toolbar)
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun requestInitialData() {
        // Reading the two private lazy arguments here is their only use in this class, so a
        // fragment created without arguments fails at this point.
        viewModel.onEvent(ImageViewEventData(kindArg, titleArg))
    }

    override fun initListeners() {
        binding.back.setOnClick {
            findNavController().navigateUp()
        }
        binding.image.setOnTouchImageViewListener {
            hideToolbarTemporarily()
        }
        binding.download.setOnClick {
            viewModel.onEvent(ImageViewEventDownload)
        }
    }

    override fun observeState() {
        launchOnLifecycle(OnboardFragmentInjectionTarget(4, this, null) as suspend CoroutineScope.() -> Unit)
    }

    override fun setupViews() {
        hideToolbarTemporarily()
    }

    override fun setupWindowInsets() {
        // Pads the toolbar by the left, top and right insets but not the bottom, so it clears the
        // status bar and side cutouts while the root itself gets no padding.
        binding.root.setWindowInsetsListener { insets ->
            binding.toolbar.setPadding(insets.left, insets.top, insets.right, 0)
        }
    }

    // Shows the toolbar and hides it again after two seconds without interaction.
    fun hideToolbarTemporarily() {
        binding.toolbar.visible()
        // Clearing first drops any earlier hide, so touches push it back: a touch 1.5 s after
        // setup hides the toolbar at 3.5 s rather than at 2 s.
        handler.removeCallbacksAndMessages(null)
        handler.postDelayed({
            binding.toolbar.visibility = View.GONE
        }, 2000)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The enter transform takes 500 ms with fast-out-slow-in easing, a scrim color of 0 adds
        // no dimming, and the transform is drawn in the nav host view so it can span the screen.
        sharedElementEnterTransition = MaterialContainerTransform().apply {
            duration = 500L
            scrimColor = 0
            interpolator = FastOutSlowInInterpolator()
            drawingViewId = R.id.nav_host_fragment
        }
        sharedElementReturnTransition = MaterialContainerTransform().apply {
            duration = 200L
            scrimColor = 0
            drawingViewId = R.id.nav_host_fragment
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Holds the shared-element enter transition until startPostponedEnterTransition is called
        // for this fragment.
        postponeEnterTransition()
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onDestroyView() {
        // Drops a pending hide so it does not run against a view that is being torn down.
        handler.removeCallbacksAndMessages(null)
        super.onDestroyView()
    }
}
