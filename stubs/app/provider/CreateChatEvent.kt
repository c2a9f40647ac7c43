// Stand-in for Google UMP's internal providers (UMP is not served; see stubs/com/google/android/ump), as the
// merged switch classes (app.bridge.DispatchAdapter, app.interop.DispatchHolder) name them.
package app.provider

import android.app.Application

/** A provider of one value of the consent library's object graph. */
interface CreateChatEvent {
    fun provide(): Any?
}

typealias UnlockGemEvent = CreateChatEvent

/** The application as the consent library's graph hands it on. */
class ApplicationWrapper(val application: Application)
