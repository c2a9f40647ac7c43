package videocache

import androidx.media3.datasource.cache.SimpleCache
import app.videocache.VideoCache

/** app.videocache.VideoCache under the name VideoCacheWriter reads it by. */
object VideoCacheHolder {
    var cache: SimpleCache?
        get() = VideoCache.simpleCache
        set(value) {
            VideoCache.simpleCache = value
        }
}
