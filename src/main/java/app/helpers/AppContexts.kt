package app.helpers

import kotlinx.coroutines.Dispatchers

/** The coroutine contexts the merged blocks name: main is the main thread's dispatcher. */
object AppContexts {
    val main get() = Dispatchers.Main
}
