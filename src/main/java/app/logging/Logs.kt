/*
 * Forwards debug and error messages to Timber, either untagged or under a tag the caller gives.
 */
package app.logging

import timber.log.Timber

/**
 * The app's debug log, written through Timber.
 */
object Logs {
    fun d(message: String) {
        Timber.d(message)
    }

    /**
     * Writes at debug level like d, but under the given tag.
     */
    fun log(tag: String, message: String) {
        Timber.tag(tag).d(message)
    }

    fun e(message: String) {
        Timber.e(message)
    }

    fun e(tag: String, message: String) {
        Timber.tag(tag).e(message)
    }
}
