@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package r1

import androidx.datastore.preferences.MIGRATE_ALL_KEYS

/** DataStore preferences' "migrate every key" set (SharedPreferencesMigration's default) under the name the decompiled files use. */
object i_2 {
    val a: Set<String> get() = MIGRATE_ALL_KEYS
}
