// Stand-in for Pangle's video cache file (the Pangle SDK is not served): the finished file and the
// download's temp file of a video, named by its cache key. No download runs here: the loader is
// stopped, so a read of bytes that the files don't hold fails at once instead of waiting.
package media.cache

import com.bykv.vk.openvk.Is.Is.Is.Eq.a_2
import java.io.File
import java.io.RandomAccessFile

class VideoFileCache(task: a_2) {
    /** The video's loader: Is tells whether it has stopped. */
    class Loader {
        fun Is(): Boolean = true
    }

    private val directory = File(System.getProperty("java.io.tmpdir"), "video_cache").apply { mkdirs() }

    @JvmField val cacheFile = File(directory, task.uQ().toString())
    @JvmField val tempFile = File(directory, "${task.uQ()}.temp")
    @JvmField val accessFile = RandomAccessFile(if (cacheFile.exists()) cacheFile else tempFile, "rw")
    @JvmField val lock = Any()
    @JvmField val loader = Loader()
    /** The video's whole length once known; Integer.MIN_VALUE until then. */
    @JvmField var length = Int.MIN_VALUE.toLong()
    @JvmField var statusCode = 0
    @JvmField var complete = false
    @JvmField var closed = false
}
