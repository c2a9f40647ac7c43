// Stand-in for Pangle's ranged file download (the Pangle SDK is not served): the response handler
// writes the received bytes into outputFile from startOffset and ends the task with fail or finish.
package download

import java.io.File
import java.io.RandomAccessFile

class DownloadTask(@JvmField val outputFile: File, @JvmField val startOffset: Long, @JvmField val progress: Progress) {
    /** Told as bytes arrive (uQ) and as each chunk is handled (YWK). */
    interface Progress {
        fun uQ()

        fun YWK()
    }

    @JvmField val lock = Any()
    @JvmField val randomAccessFile = RandomAccessFile(outputFile, "rw")
    @JvmField var isSuccessful = false
    @JvmField var totalLength = 0L
    var errorCode = 0
    var errorMessage: String? = null
    var finished = false

    companion object {
        @JvmStatic
        fun fail(task: DownloadTask, code: Int, message: String?) {
            task.isSuccessful = false
            task.errorCode = code
            task.errorMessage = message
            task.randomAccessFile.close()
        }

        @JvmStatic
        fun finish(task: DownloadTask) {
            task.finished = true
            task.randomAccessFile.close()
        }
    }
}
