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
import androidx.viewbinding.ViewBinding
import app.animation.EasingInterpolator
import app.interop.onSingleClick
import app.lifecycle.launchWithViewLifecycle
import app.ui.ViewHelper
import app.ui.binding.FragmentCyviRoBinding
import cyviro.Init
import app.cyviro.MoveToBuyGem
import app.cyviro.UnlockSuccess
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.ralvitec.virtualcharacter.app.NavigationGraphDirections
import com.ralvitec.virtualcharacter.app.R
import app.videoview.BaseHiltFragment
import com.google.android.material.transition.MaterialContainerTransform
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class CyviRoFragment :
    BaseHiltFragment<FragmentCyviRoBinding>() {

    /**
     * Arguments are read lazily, on first use, so the fragment's arguments are already set by
     * then. A missing int key reads as 0.
     */
    private val mediaIndex by lazy {
        requireArguments().getInt(MEDIA_INDEX)
    }

    private val mediaType by lazy {
        requireArguments().getInt(MEDIA_TYPE)
    }

    /**
     * A missing key gives null, which is passed unchanged to Init and to Glide.
     */
    private val mediaUrl by lazy {
        requireArguments().getString(MEDIA_URL)
    }

    private val gemCount by lazy {
        requireArguments().getInt(GEM_COUNT)
    }

    override fun inflateBinding(inflater: LayoutInflater): ViewBinding {
        return FragmentCyviRoBinding.inflate(inflater)
    }

    override fun setupListeners() {
        binding.back.onSingleClick {
            findNavController().navigateUp()
        }

        // Tapping genVideo sends the same Init event as unlockMedia().
        binding.genVideo.onSingleClick {
            viewModel.onEvent(
                Init(mediaType, mediaUrl)
            )
        }
    }

    private val viewModel by viewModels<CyviRoVM>()

    override fun observeState() {
        launchWithViewLifecycle {
            viewModel.command.collect {
                when (it) {
                    is UnlockSuccess -> {
                        val bundle = bundleOf(
                            MEDIA_TYPE to mediaType,
                            MEDIA_INDEX to mediaIndex,
                            MEDIA_URL to mediaUrl
                        )
                        // A successful unlock is only reported back once resultLauncher returns
                        // non-null data.
                        resultLauncher.launch(bundle)
                    }
                    is MoveToBuyGem -> {
                        findNavController().navigate(NavigationGraphDirections.actionToGetgem(it.screen))
                    }
                    else -> {}
                }
            }
        }
    }


    /**
     * This registration runs in a property initializer, which is before the fragment is created.
     * If the returned data is null, no result is set and the screen stays open.
     */
    private val resultLauncher = registerForActivityResult(f1_2(4)) { data ->
        if (data != null) {
            val bundle = bundleOf(
                MEDIA_TYPE to mediaType,
                MEDIA_INDEX to mediaIndex,
                MEDIA_URL to mediaUrl
            )
            findNavController().navigateUp()
            // The listener on REQUEST_UNLOCK_IMAGE gets type, index and url, so it can tell which
            // media was unlocked.
            setFragmentResult(REQUEST_UNLOCK_IMAGE, bundle)
        }
    }

    override fun unlockMedia() {
        viewModel.onEvent(Init(mediaType, mediaUrl))
    }

    override fun loadMedia() {
        // With CENTER_OUTSIDE, the bitmap is scaled so it still covers 1080x1920. For example, a
        // 2160x3840 source decodes at 1080x1920.
        Glide.with(requireContext())
            .load(mediaUrl)
            .override(1080, 1920)
            .downsample(DownsampleStrategy.CENTER_OUTSIDE)
            .placeholder(R.drawable.img_default_character)
            .error(R.drawable.img_default_character)
            .listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable?>,
                    isFirstResource: Boolean
                ): Boolean {
                    // Both outcomes start the postponed transition, so a failed load never leaves
                    // the screen postponed. Returning false lets Glide still set the error
                    // drawable.
                    startPostponedEnterTransition()
                    return false;
                }

                override fun onResourceReady(
                    resource: Drawable,
                    model: Any,
                    target: Target<Drawable?>,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    // Returning false lets Glide set the loaded drawable itself.
                    startPostponedEnterTransition()
                    return false;
                }

            })
            .into(binding.image)
        binding.numGems.text = "$gemCount"
    }

    override fun applyWindowInsets() {
        ViewHelper.setWindowInsetsListener(binding.root) {
            val systemInsets = with(it.getInsets(WindowInsetsCompat.Type.systemBars())) {
                Insets.of(left, 0, right, bottom)
            }
            binding.root.updatePadding(
                top = systemInsets.top
            )

            // Returning CONSUMED stops these insets from reaching child views.
            WindowInsetsCompat.CONSUMED
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The enter transform runs 500 ms with no scrim, drawn inside nav_host_fragment. The
        // return transform is shorter, at 200 ms.
        sharedElementEnterTransition = MaterialContainerTransform().apply {
            duration = 500
            scrimColor = Color.TRANSPARENT
            interpolator = EasingInterpolator(1)
            drawingViewId = R.id.nav_host_fragment
        }

        sharedElementReturnTransition = MaterialContainerTransform().apply {
            duration = 200
            scrimColor = Color.TRANSPARENT
            drawingViewId = R.id.nav_host_fragment
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // This is postponed before super.onViewCreated. The transition is started from the Glide
        // listener in loadMedia.
        postponeEnterTransition()
        super.onViewCreated(view, savedInstanceState)
    }
}
