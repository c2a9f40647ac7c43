@file:Suppress("INVISIBLE_REFERENCE")

package o1

import androidx.datastore.core.Data

/** DataStore's Data (a read value with its hash and version) under the name the decompiled files use. */
internal typealias d_2 = Data<*>
