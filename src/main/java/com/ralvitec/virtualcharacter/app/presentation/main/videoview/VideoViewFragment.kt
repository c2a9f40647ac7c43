package com.ralvitec.virtualcharacter.app.presentation.main.videoview

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.activity.addCallback
import androidx.core.graphics.Insets
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.viewModels
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.database.StandaloneDatabaseProvider
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.datasource.cache.CacheDataSink
import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.datasource.cache.LeastRecentlyUsedCacheEvictor
import androidx.media3.datasource.cache.SimpleCache
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.ui.PlayerView
import androidx.navigation.fragment.findNavController
import androidx.viewbinding.ViewBinding
import app.interop.onSingleClick
import app.lifecycle.launchWithViewLifecycle
import app.ui.ViewHelper
import app.ui.binding.VideoViewBinding
import app.videocache.VideoCache
import app.videoview.Download
import app.videoview.DownloadImage
import app.videoview.Idle
import app.videoview.Loading
import app.videoview.MoveToBuyGem
import app.videoview.RetryGenImage
import app.videoview.Unlock
import app.videoview.UnlockVideo
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy
import com.ralvitec.virtualcharacter.app.NavigationGraphDirections
import com.ralvitec.virtualcharacter.app.R
import app.videoview.BaseHiltFragment
import com.ralvitec.virtualcharacter.app.presentation.main.videoview.dialog.ErrorGenVideoDialog
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import kotlinx.coroutines.launch

@AndroidEntryPoint
class VideoViewFragment : BaseHiltFragment<VideoViewBinding>() {
    private val imageUrl by lazy {
        requireArguments().getString("imageUrl")
    }
    var errorDialog: ErrorGenVideoDialog? = null
    private var player: ExoPlayer? = null
    private var videoUrl: String? = null
    private val viewModel by viewModels<VideoViewVM>()
    /**
     * These views are looked up inside the player view's controller layout. They are null if the
     * layout lacks the id.
     */
    private val controlsLayout: LinearLayout? by lazy {
        binding.playerView.findViewById<LinearLayout>(R.id.controls_layout)
    }
    private val playButton: ImageView? by lazy {
        binding.playerView.findViewById<ImageView>(R.id.play_button)
    }

    private val timeBar by lazy {
        binding.playerView.findViewById<CustomDefaultTimeBar>(R.id.exo_progress)
    }

    private val muteButton: ImageView? by lazy {
        binding.playerView.findViewById<ImageView>(R.id.mute_button)
    }
    private val fullscreenButton: ImageView? by lazy {
        binding.playerView.findViewById<ImageView>(R.id.fullscreen_button)
    }


    override fun inflateBinding(inflater: LayoutInflater): ViewBinding {
        return VideoViewBinding.inflate(inflater)
    }

    override fun setupListeners() {
        // While the controller is fully visible, back hides controlsLayout instead of leaving the
        // screen. The callback is bound to this fragment's lifecycle.
        requireActivity().onBackPressedDispatcher.addCallback(this) {
            if (binding.playerView.isControllerFullyVisible) {
                controlsLayout?.visibility = View.GONE
            } else {
                findNavController().navigateUp()
            }
        }
        binding.back.onSingleClick {
            findNavController().navigateUp()
        }
        binding.download.onSingleClick {
            // Download taps are ignored while the loading view is shown.
            if (binding.loading.visibility == View.VISIBLE) return@onSingleClick
            viewModel.onEvent(Download)
        }
        binding.playerView.setControllerVisibilityListener(PlayerView.ControllerVisibilityListener { controllerVisibility ->
            controlsLayout?.visibility = if (controllerVisibility == View.VISIBLE) View.VISIBLE else View.GONE
        })

        // The listener is attached only if a player already exists when listeners are set up.
        player?.addListener(object : Player.Listener {
            override fun onPlaybackStateChanged(playbackState: Int) {
                when (playbackState) {
                    Player.STATE_IDLE -> {}
                    Player.STATE_BUFFERING -> {}
                    Player.STATE_READY -> {}
                    // On end, the bar is moved to position 1, playback pauses and the custom
                    // controls are hidden.
                    Player.STATE_ENDED -> {
                        timeBar.setPosition(1);
                        player?.pause()
                        controlsLayout?.visibility = View.GONE
                    }
                }
            }
        })

        // Keep touches on the controls from reaching the views below
        controlsLayout?.setOnTouchListener { _, _ -> true }
        playButton?.onSingleClick {
            player?.let {
                if (it.isPlaying) {
                    it.pause()
                } else {
                    it.play()
                }
            }
        }
        muteButton?.onSingleClick {
            // Volume 0 counts as muted. A null player reads as not muted, so a tap takes the mute
            // branch.
            val isMuted = player?.volume == 0f
            if (isMuted) {
                player?.volume = 1f
                muteButton?.setImageResource(R.drawable.ic_device_volume_full)
            } else {
                player?.volume = 0f
                muteButton?.setImageResource(R.drawable.ic_device_no_volume)
            }
        }
        fullscreenButton?.onSingleClick {
        }
    }

    override fun observeState() {
        launchWithViewLifecycle {
            launch {
                viewModel.state.collect {
                    when (it) {
                        is Idle -> {
                            binding.layoutLoading.visibility = View.GONE
                        }
                        is Loading -> {
                            binding.layoutLoading.visibility = View.VISIBLE
                        }
                        else -> {
                            binding.layoutLoading.visibility = View.GONE
                        }
                    }
                }
            }
            launch {
                viewModel.command.collect {
                    when (it) {
                        is Unlock -> {
                            binding.download.visibility = View.GONE
                            binding.playerView.showController()
                            // videoUrl must be set before loadMedia, which only queues a media
                            // item when videoUrl is non-null.
                            videoUrl = it.url
                            loadMedia()
                        }
                        is DownloadImage -> {
                            requireContext().showWarningSnackbar(findNavController().currentDestination)
                        }
                        is RetryGenImage -> {
                            // The dialog is kept in a field so onDestroyView can dismiss it.
                            errorDialog = ErrorGenVideoDialog()
                            errorDialog?.show(parentFragmentManager, "Show App Dialog")
                            errorDialog?.setOnItemClick {
                                errorDialog?.dismissDialog()
                            }
                        }
                        is MoveToBuyGem -> {
                            findNavController().navigate(NavigationGraphDirections.actionToGetgem(it.screen))
                        }
                        else -> {}
                    }
                }
            }
        }
    }

    override fun unlockMedia() {
        viewModel.onEvent(UnlockVideo)
    }

    override fun loadMedia() {
        Glide.with(requireContext())
            .load(imageUrl)
            .override(1080, 1920)
            .downsample(DownsampleStrategy.CENTER_OUTSIDE)
            .placeholder(R.drawable.img_default_character)
            .error(R.drawable.img_default_character)
            .into(binding.image)

        // Cache Manager
        val context = requireContext()
        // Cross-protocol redirects are allowed, so http to https redirects are followed.
        val dataSourceFactory = DefaultHttpDataSource.Factory().setAllowCrossProtocolRedirects(true)
        // A single SimpleCache is created and shared through VideoCache. A second instance on the
        // same directory throws.
        if (VideoCache.simpleCache == null) {
            // The cache is limited to 104857600 bytes (100 MiB), evicting least recently used
            // content first.
            val evictor = LeastRecentlyUsedCacheEvictor(104857600L)
            val databaseProvider = StandaloneDatabaseProvider(context)
            val cacheDir = File(context.cacheDir, "media3_video_cache")
            VideoCache.simpleCache = SimpleCache(cacheDir, evictor, databaseProvider)
        }
        val cache = VideoCache.simpleCache!!
        // FLAG_IGNORE_CACHE_ON_ERROR makes a cache read error fall back to the upstream HTTP
        // source.
        val cacheDataSourceFactory = CacheDataSource.Factory()
            .setCache(cache)
            .setUpstreamDataSourceFactory(dataSourceFactory)
            .setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR)
            .setCacheWriteDataSinkFactory(CacheDataSink.Factory().setCache(cache))

        val mediaSourceFactory = DefaultMediaSourceFactory(requireContext())
            .setDataSourceFactory(cacheDataSourceFactory)

        // Play video
        val player = ExoPlayer.Builder(requireContext())
            .setMediaSourceFactory(mediaSourceFactory).build()
        // REPEAT_MODE_ONE loops the single video.
        player.repeatMode = Player.REPEAT_MODE_ONE
        // The player is stored so pause, resume and release in the lifecycle callbacks reach it.
        this.player = player
        videoUrl?.let { url ->
            player.clearMediaItems()
            player.setMediaItem(MediaItem.fromUri(url))
            player.prepare()
            player.playWhenReady = true
        }
        // The ad marker is fully transparent (alpha 0). The played ad marker is white at alpha 152
        // of 255, about 60%.
        timeBar.setAdMarkerColor(Color.argb(0, 255, 255, 255))
        timeBar.setPlayedAdMarkerColor(Color.argb(152, 255, 255, 255))
    }

    override fun applyWindowInsets() {
        ViewHelper.setWindowInsetsListener(binding.root) {
            val systemInsets = with(it.getInsets(WindowInsetsCompat.Type.systemBars())) {
                Insets.of(left, 0, right, bottom)
            }
            binding.root.updatePadding(
                top = systemInsets.top
            )

            WindowInsetsCompat.CONSUMED
        }
    }

    override fun onDestroyView() {
        // The dialog and player are dropped with the view so neither outlives it.
        errorDialog?.dismissDialog()
        errorDialog = null
        player?.release()
        player = null
        super.onDestroyView()
    }

    override fun onPause() {
        player?.pause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        player?.play()
    }

    override fun onStart() {
        super.onStart()
        // The view holds the player only between onStart and onStop, so a stopped screen keeps no
        // surface attached.
        binding.playerView.player = player
    }

    override fun onStop() {
        binding.playerView.player = null
        super.onStop()
    }
}
