/*
 * Pairs a SharedPreferences instance with an optional, nullable set of keys.
 */
package app.prefs

import android.content.SharedPreferences

class PrefsState(
    val prefs: SharedPreferences,
    val keys: Set<String>?
)
