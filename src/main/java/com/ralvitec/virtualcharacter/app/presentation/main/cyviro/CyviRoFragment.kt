/*
 * Shows an image from the media link with its gem count, and lets the user go back or press
 * continue. The arguments are read lazily, and loadMedia draws the image with Glide. The
 * shared-element enter transition is held in onViewCreated, and the Glide listener releases it
 * once the load succeeds or fails. unlockMedia sends Init to CyviRoVM, continue sends
 * RequireGemsEvent, and the view model's output is collected through StateObserverCoroutine. When
 * the activity result arrives with data, the screen closes and passes the type, index and link
 * back under REQUEST_UNLOCK_IMAGE.
 */
package com.ralvitec.virtualcharacter.app.presentation.main.cyviro

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.core.graphics.Insets
import androidx.core.os.bundleOf
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.f1_2
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import app.interop.onSingleClick
import app.lifecycle.launchWithViewLifecycle
import extensions.setWindowInsetsListener
import app.ui.binding.FragmentCyviRoBinding
import cyviro.Init
import app.observers.StateObserverCoroutine
import cyviro.RequireGemsEvent
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.ralvitec.virtualcharacter.app.R
import app.videoview.BaseHiltFragment
import com.google.android.material.transition.MaterialContainerTransform
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class CyviRoFragment :
    BaseHiltFragment<FragmentCyviRoBinding>() {

    /**
     * Read on first access, so the arguments must be set by then. requireArguments throws if there
     * are none, and a missing key reads as 0.
     */
    val mediaIndex by lazy {
        requireArguments().getInt(MEDIA_INDEX)
    }

    val mediaType by lazy {
        requireArguments().getInt(MEDIA_TYPE)
    }

    /**
     * A missing key gives an empty link, which is passed unchanged to Init and to Glide.
     */
    val mediaUrl by lazy {
        requireArguments().getString(MEDIA_URL) ?: ""
    }

    /**
     * Shown in numGems and sent with RequireGemsEvent; it is 0 when the key is absent.
     */
    val gemCount by lazy {
        requireArguments().getInt(GEM_COUNT)
    }

    override fun inflateBinding(inflater: LayoutInflater): FragmentCyviRoBinding {
        return FragmentCyviRoBinding.inflate(inflater)
    }

    override fun setupListeners() {
        binding.back.onSingleClick {
            findNavController().navigateUp()
        }

        // Continue opens the video when the balance covers its gem cost, else the top-up.
        binding.genVideo.onSingleClick {
            viewModel.onEvent(RequireGemsEvent(gemCount))
        }
    }

    val viewModel by viewModels<CyviRoVM>()

    override fun observeState() {
        // The language, the character's name (the title) and the commands, as
        // StateObserverCoroutine's case 11 collects them into CyviRoEventCollector.
        launchWithViewLifecycle {
            StateObserverCoroutine(11, this@CyviRoFragment, null).invoke(this)
        }
    }


    /**
     * Registered in a property initializer so it exists before the fragment is created, which
     * registerForActivityResult requires. A null result does nothing. Otherwise the screen pops
     * first and then posts the media's type, index and link under REQUEST_UNLOCK_IMAGE for
     * whichever fragment listens on that key.
     */
    val resultLauncher = registerForActivityResult(f1_2(4)) { data ->
        if (data != null) {
            val bundle = bundleOf(
                MEDIA_TYPE to mediaType,
                MEDIA_INDEX to mediaIndex,
                MEDIA_URL to mediaUrl
            )
            findNavController().navigateUp()
            setFragmentResult(REQUEST_UNLOCK_IMAGE, bundle)
        }
    }

    /**
     * The view model runs Init through unlockVideo on a coroutine of its own.
     */
    override fun unlockMedia() {
        viewModel.onEvent(Init(mediaType, mediaUrl))
    }

    override fun loadMedia() {
        // The image is decoded for a 1080 by 1920 target with CENTER_OUTSIDE, which scales by
        // max(1080/width, 1920/height) so the image covers the target. For example, a 2160 by 3000
        // source gives max(0.5, 0.64) = 0.64, about 1382 by 1920. The default character image
        // shows while loading and on failure.
        Glide.with(requireContext())
            .load(mediaUrl)
            .override(1080, 1920)
            .downsample(DownsampleStrategy.CENTER_OUTSIDE)
            .placeholder(R.drawable.img_default_character)
            .error(R.drawable.img_default_character)
            .listener(object : RequestListener<Drawable> {
                // The transition also starts on failure, so the screen does not wait forever after
                // postponeEnterTransition. Returning false lets Glide still put the error drawable
                // into the view.
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable?>,
                    isFirstResource: Boolean
                ): Boolean {
                    startPostponedEnterTransition()
                    return false;
                }

                // As on failure, this starts the held transition and lets Glide set the drawable
                // itself.
                override fun onResourceReady(
                    resource: Drawable,
                    model: Any,
                    target: Target<Drawable?>,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    startPostponedEnterTransition()
                    return false;
                }

            })
            .into(binding.image)
        binding.numGems.text = "$gemCount"
    }

    override fun applyWindowInsets() {
        // The top inset is replaced with 0, so the root's top padding is always set to 0.
        // Returning CONSUMED stops the insets from reaching child views.
        binding.root.setWindowInsetsListener { _, it ->
            val systemInsets = with(it.getInsets(WindowInsetsCompat.Type.systemBars())) {
                Insets.of(left, 0, right, bottom)
            }
            binding.root.updatePadding(
                top = systemInsets.top
            )

            WindowInsetsCompat.CONSUMED
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The enter transform runs 500 ms on a fast-out-slow-in curve and the return transform
        // runs 200 ms. Neither uses a scrim, and both draw in the nav host's overlay, so the shape
        // is not clipped to this fragment's bounds.
        sharedElementEnterTransition = MaterialContainerTransform().apply {
            duration = 500
            scrimColor = Color.TRANSPARENT
            interpolator = FastOutSlowInInterpolator()
            drawingViewId = R.id.nav_host_fragment
        }

        sharedElementReturnTransition = MaterialContainerTransform().apply {
            duration = 200
            scrimColor = Color.TRANSPARENT
            drawingViewId = R.id.nav_host_fragment
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The postpone is placed before super.onViewCreated runs. It is released only by the Glide
        // listener in loadMedia.
        postponeEnterTransition()
        super.onViewCreated(view, savedInstanceState)
    }

    companion object {
        // The arguments the chat opens this screen with.
        const val MEDIA_INDEX = "CHAT_ID"
        const val MEDIA_TYPE = "CHARACTER_ID"
        const val MEDIA_URL = "MEDIA_LINK"
        const val GEM_COUNT = "GEM_UNLOCK"
        // The fragment result that tells the chat which media was unlocked.
        const val REQUEST_UNLOCK_IMAGE = "REQUEST_UNLOCK_IMAGE"
    }
}
