package app.callback

import java.util.concurrent.Callable

/** java.util.concurrent.Callable under the name the decompiled files use (Room runs it on a connection). */
typealias ItemCollectCallback = Callable<*>
