@file:Suppress("INVISIBLE_REFERENCE")

package o1

import androidx.datastore.core.DataStoreImpl

/** DataStore's DataStoreImpl under the name the decompiled files use. */
internal typealias c0_2 = DataStoreImpl<Any?>
