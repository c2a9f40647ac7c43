package ul

import okhttp3.Headers

/** OkHttp's Headers under the name the decompiled files use. */
typealias PopupCommand = Headers

/** OkHttp's Headers made from their names and values (its own constructor is private). */
fun PopupCommand(namesAndValues: Array<String?>): PopupCommand = Headers.headersOf(*namesAndValues.requireNoNulls())
