/*
 * Downloads a URL's media into a shared on-disk cache. The first call builds a process-wide
 * SimpleCache in the app's cache directory and stores it in VideoCacheHolder; every call reuses
 * it. Each call then reads the URL over HTTP through that cache and writes it with CacheWriter,
 * which reports progress to ForYouCallbacks.
 */
package videocache

import android.content.Context
import android.net.Uri
import androidx.media3.common.util.UnstableApi
import androidx.media3.database.StandaloneDatabaseProvider
import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.datasource.cache.CacheWriter
import androidx.media3.datasource.cache.LeastRecentlyUsedCacheEvictor
import androidx.media3.datasource.cache.SimpleCache
import app.foryou.ForYouCallbacks
import callback.FragmentCallback
import java.io.File

class VideoCacheWriter(
    val context: Context,
    val url: String,
    val listener: FragmentCallback
) {
    fun cache() {
        @OptIn(UnstableApi::class)
        if (VideoCacheHolder.cache == null) {
            // The cap is 100L * 1024 * 1024 = 104,857,600 bytes; beyond it, the least recently
            // used spans are evicted first.
            val evictor = LeastRecentlyUsedCacheEvictor(100L * 1024 * 1024)
            val provider = StandaloneDatabaseProvider(context)
            val file = File(context.cacheDir, "media3_video_cache")
            VideoCacheHolder.cache = SimpleCache(file, evictor, provider)
        }

        @OptIn(UnstableApi::class)
        val dataSourceFactory = DefaultHttpDataSource.Factory()
            .setAllowCrossProtocolRedirects(true)

        val cache = VideoCacheHolder.cache!!
        // With FLAG_IGNORE_CACHE_ON_ERROR, a cache read error makes the rest of the request go to
        // the network instead of failing.
        val dataSource = CacheDataSource(cache, dataSourceFactory.createDataSource(), CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR)

        val dataSpec = DataSpec(Uri.parse(url))

        // CacheWriter.cache() blocks the calling thread until the whole requested range is
        // written.
        CacheWriter(
            dataSource,
            dataSpec,
            null,
            ForYouCallbacks(listener, 20)
        ).cache()
    }
}
