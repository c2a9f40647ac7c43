package app.playback

import androidx.media3.common.Player

/** A video player's holder: release frees the player, reset drops it; isReady while one is held. */
class PlaybackController {
    var player: Player? = null
    var retries = 0

    fun release() {
        player?.release()
    }

    fun isReady(): Boolean = player != null

    fun reset() {
        player = null
    }
}
