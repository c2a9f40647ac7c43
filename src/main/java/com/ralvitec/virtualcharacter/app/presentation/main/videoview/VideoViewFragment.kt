/*
 * Plays a video over a preview image, with custom play, mute and back controls on a Media3
 * PlayerView. loadMedia draws the preview with Glide, builds an ExoPlayer that reads through a
 * shared on-disk cache, and starts videoUrl when it is set. onStart and onStop attach the player
 * to the view and detach it, onPause and onResume pause and play it, and onDestroyView releases
 * it. A back press first hides fully visible controls, and the view model's state and commands
 * arrive through StateObserverCoroutine.
 */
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
import app.interop.onSingleClick
import app.lifecycle.launchWithViewLifecycle
import extensions.setWindowInsetsListener
import app.ui.binding.VideoViewBinding
import app.videocache.VideoCache
import app.observers.StateObserverCoroutine
import app.videoview.VideoViewEvent
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy
import com.ralvitec.virtualcharacter.app.R
import app.videoview.BaseHiltFragment
import com.ralvitec.virtualcharacter.app.presentation.main.videoview.dialog.ErrorGenVideoDialog
import dagger.hilt.android.AndroidEntryPoint
import java.io.File

@AndroidEntryPoint
class VideoViewFragment : BaseHiltFragment<VideoViewBinding>() {
    /**
     * Uses the same key string as CyviRoFragment.MEDIA_URL, and is null when the key is absent.
     */
    private val imageUrl by lazy {
        requireArguments().getString("MEDIA_LINK")
    }
    @JvmField var errorDialog: ErrorGenVideoDialog? = null
    @JvmField var player: ExoPlayer? = null
    /**
     * Read only in loadMedia; if it is still null there, the player is built with no media item.
     */
    var videoUrl: String? = null
    val viewModel by viewModels<VideoViewVM>()
    /**
     * Found in the PlayerView's controller layout on first use. lazy keeps that first result, even
     * when it is null.
     */
    private val controlsLayout: LinearLayout? by lazy {
        binding.playerView.findViewById<LinearLayout>(R.id.controls_layout)
    }
    val playButton: ImageView? by lazy {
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


    override fun inflateBinding(inflater: LayoutInflater): VideoViewBinding {
        return VideoViewBinding.inflate(inflater)
    }

    override fun setupListeners() {
        requireActivity().onBackPressedDispatcher.addCallback(this) {
            if (binding.playerView.isControllerFullyVisible) {
                controlsLayout?.visibility = View.GONE
                // The controller itself hides too, or it stays fully visible and back never leaves.
                binding.playerView.hideController()
            } else {
                findNavController().navigateUp()
            }
        }
        binding.back.onSingleClick {
            findNavController().navigateUp()
        }
        binding.download.onSingleClick {
            // Sharing is ignored while the loading view is shown.
            if (binding.loading.isShown) return@onSingleClick
            viewModel.onEvent(VideoViewEvent.OnShareImage)
        }
        // Keeps controlsLayout in step with the controller's visibility.
        binding.playerView.setControllerVisibilityListener(PlayerView.ControllerVisibilityListener { controllerVisibility ->
            controlsLayout?.visibility = if (controllerVisibility == View.VISIBLE) View.VISIBLE else View.GONE
        })

        // The listener is attached only if player already exists at this point, since the player
        // is created in loadMedia. When playback ends, the time bar moves to position 1, playback
        // pauses and the controls hide.
        player?.addListener(object : Player.Listener {
            override fun onPlaybackStateChanged(playbackState: Int) {
                when (playbackState) {
                    Player.STATE_IDLE -> {}
                    Player.STATE_BUFFERING -> {}
                    Player.STATE_READY -> {}
                    Player.STATE_ENDED -> {
                        timeBar?.setPosition(1);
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
            // Only a volume of exactly 0f counts as muted. Each click flips the volume between 0f
            // and 1f and swaps the icon to match.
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
        // The state (loading, progress, the download button) and the commands (play, the
        // generation's error, toasts), as StateObserverCoroutine's case 14 collects them into
        // VideoViewEventCollector.
        launchWithViewLifecycle {
            StateObserverCoroutine(14, this@VideoViewFragment, null).invoke(this)
        }
    }

    // The video is generated on opening, unless a generation is already running.
    override fun unlockMedia() {
        if (!viewModel.state.value.isLoading) viewModel.onEvent(VideoViewEvent.OnGenVideo)
    }

    override fun loadMedia() {
        // The preview uses the same 1080 by 1920 CENTER_OUTSIDE decode and default character image
        // as the unlock screen.
        Glide.with(requireContext())
            .load(imageUrl)
            .override(1080, 1920)
            .downsample(DownsampleStrategy.CENTER_OUTSIDE)
            .placeholder(R.drawable.img_default_character)
            .error(R.drawable.img_default_character)
            .into(binding.image)

        // Cache Manager
        val context = requireContext()
        // Cross-protocol redirects let a link that redirects between http and https still load.
        val dataSourceFactory = DefaultHttpDataSource.Factory().setAllowCrossProtocolRedirects(true)
        // The cache lives in a shared holder and is built only once per process, because
        // SimpleCache allows one instance per directory and a second one on media3_video_cache
        // would throw. It holds at most 104857600 bytes and drops the least recently used data
        // first.
        if (VideoCache.simpleCache == null) {
            val evictor = LeastRecentlyUsedCacheEvictor(104857600L)
            val databaseProvider = StandaloneDatabaseProvider(context)
            val cacheDir = File(context.cacheDir, "media3_video_cache")
            VideoCache.simpleCache = SimpleCache(cacheDir, evictor, databaseProvider)
        }
        val cache = VideoCache.simpleCache!!
        // Data is read from the cache when present. Otherwise it comes from the network, and the
        // same bytes are written back into the cache. FLAG_IGNORE_CACHE_ON_ERROR falls back to the
        // network if a cache read fails.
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
        // REPEAT_MODE_ONE loops the single item.
        player.repeatMode = Player.REPEAT_MODE_ONE
        // Each call to loadMedia builds a new player and stores it here.
        this.player = player
        player.addListener(app.videoview.PlayWhenReadyListener(this))
        // clearMediaItems drops any earlier item, and playWhenReady starts playback as soon as
        // prepare has made the player ready.
        videoUrl?.let { url ->
            player.clearMediaItems()
            player.setMediaItem(MediaItem.fromUri(url))
            player.prepare()
            player.playWhenReady = true
        }
        // Alpha 0 hides the unplayed ad markers, and played ones are drawn white at alpha 152 of
        // 255.
        timeBar?.setAdMarkerColor(Color.argb(0, 255, 255, 255))
        timeBar?.setPlayedAdMarkerColor(Color.argb(152, 255, 255, 255))
    }

    override fun applyWindowInsets() {
        // The top inset is replaced with 0, so the root's top padding is always 0. CONSUMED keeps
        // the insets from reaching child views.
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

    override fun onDestroyView() {
        // This runs before super, and both fields are nulled so the null-safe calls elsewhere skip
        // them instead of touching a released player.
        errorDialog?.dismiss()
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
        // Playback restarts on every resume, even if the play button had paused it.
        super.onResume()
        player?.play()
    }

    override fun onStart() {
        super.onStart()
        // The view holds the player only between onStart and onStop. If player is still null here,
        // the view shows no video.
        binding.playerView.player = player
    }

    override fun onStop() {
        binding.playerView.player = null
        super.onStop()
    }
}
