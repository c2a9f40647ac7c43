@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package o1

import androidx.datastore.core.State as DataStoreState

/** DataStore's State (a read value or its failure, with the version it was read at) under the name the decompiled files use; a is its version. */
internal typealias e1_2 = DataStoreState<Any?>

internal val DataStoreState<*>.a: Int get() = version
