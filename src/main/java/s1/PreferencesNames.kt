@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package s1

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences

// DataStore's preferences under the names the decompiled files use.

typealias f_2 = Preferences

/** The preferences holding [map]; frozen ones refuse changes (MutablePreferences' internal constructor). */
fun b_2(map: MutableMap<Preferences.Key<*>, Any>, startFrozen: Boolean) = MutablePreferences(map, startFrozen)

/** The key named [name]. */
fun d_2(name: String) = Preferences.Key<Any>(name)
