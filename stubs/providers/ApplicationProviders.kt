// Stand-in for Google UMP's internal application providers (UMP is not served), as
// app.core.DelegatingAdapter's provider case builds them; see Provider.kt beside it.
package providers

import android.app.Application

/** Makes a value of the consent library's object graph. */
interface ProviderFactory {
    fun createProvider(): Any?
}

/** Supplies the application to the graph. */
typealias ApplicationSupplier = Provider

/** The application bound into the graph from a value made beforehand. */
class ApplicationBinding(@JvmField val application: Application) : Dependency()

/** The application bound into the graph from its supplier. */
class ApplicationModule(@JvmField val application: Application) : Dependency()
