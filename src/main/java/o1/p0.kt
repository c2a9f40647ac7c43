@file:Suppress("INVISIBLE_REFERENCE")

package o1

import androidx.datastore.core.Message

/** DataStore's queued update message (Message.Update) under the name the decompiled files use. */
internal typealias p0 = Message.Update<Any?>
