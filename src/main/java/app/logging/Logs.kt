package app.logging

import timber.log.Timber

/**
 * The app's debug log, written through Timber.
 */
object Logs {
    fun d(message: String) {
        Timber.d(message)
    }
}
