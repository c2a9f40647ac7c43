// Stand-in for Google UMP's internals (UMP is not served; see stubs/com/google/android/ump), as
// app.interop.DispatchHolder names them. Called members only.
package consent

import java.util.concurrent.Executor
import java.util.concurrent.Executors

typealias ValueProvider = app.provider.CreateChatEvent

/** Loads the consent information on the given executor. */
class ConsentLoader(@JvmField val source: Any?, @JvmField val executor: Executor)

object SharedExecutors {
    @JvmField val background: Executor = Executors.newSingleThreadExecutor()
}
