package logging

import androidx.work.Logger

/** WorkManager's logger under the name the decompiled files use; log writes at its debug level. */
object WorkLogger {
    fun getInstance() = this

    fun log(tag: String, message: String) = Logger.get().debug(tag, message)
}
