// Stand-in for Google UMP's internal providers (UMP is not served; see stubs/com/google/android/ump), as
// app.ipc2.ObjectPair names them. Called members only.
package providers

import android.app.Application

/** A provider of one value of the consent library's object graph. */
interface Provider {
    fun get(): Any
}

typealias DependencyProvider = Provider

/** A value of the consent library's graph that another one depends on. */
open class Dependency

/** The application with the dependency it was built with. */
class ProvidedInstance(val application: Application, val dependency: Dependency)
