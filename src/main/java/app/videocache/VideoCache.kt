package app.videocache

import androidx.media3.datasource.cache.SimpleCache

/** The app's one Media3 video cache (media3_video_cache): a second SimpleCache on the folder would throw. */
object VideoCache {
    var simpleCache: SimpleCache? = null
}
