package com.google.android.gms.internal.measurement

import androidx.datastore.preferences.core.stringSetPreferencesKey

/** DataStore's stringSetPreferencesKey under the name the decompiled files use. */
object j4_2 {
    fun s(name: String) = stringSetPreferencesKey(name)
}
