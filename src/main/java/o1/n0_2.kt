@file:Suppress("INVISIBLE_REFERENCE")

package o1

import androidx.datastore.core.InitializerApi

/** DataStore's InitializerApi under the name the decompiled files use. */
internal typealias n0_2 = InitializerApi<Any?>
