package app.chat

import android.content.SharedPreferences
import androidx.datastore.migrations.SharedPreferencesView
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import app.reflect.PrivateAccess

// DataStore's members under the names PurchaseFlowTask's migration case calls them by.

/** The view's shared preferences (private in DataStore). */
internal val SharedPreferencesView.a get() = PrivateAccess.get(this, SharedPreferencesView::class.java, "prefs") as SharedPreferences

/** The keys the migration keeps; null keeps every key (private in DataStore). */
@Suppress("UNCHECKED_CAST")
internal val SharedPreferencesView.b get() = PrivateAccess.get(this, SharedPreferencesView::class.java, "keySet") as Set<String>?

internal fun Preferences.a() = asMap()

internal val Preferences.Key<*>.a get() = name

@Suppress("UNCHECKED_CAST")
internal fun MutablePreferences.e(key: Preferences.Key<*>, value: Any) = set(key as Preferences.Key<Any>, value)
