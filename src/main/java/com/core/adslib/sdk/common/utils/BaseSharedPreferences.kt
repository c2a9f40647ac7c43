/*
 * Gives a named private SharedPreferences file a typed read and write API. A subclass must call
 * init with a context before any other member, since sharedPreferences is lateinit and throws
 * until it is set; init then runs the afterInit hook. put stores String, Int, Boolean, Float and
 * Long natively and anything else as a Gson JSON string. The two get overloads mirror that choice
 * from the reified type and parse other types back from JSON.
 */
package com.core.adslib.sdk.common.utils

import android.content.Context
import android.content.SharedPreferences
import androidx.annotation.NonNull
import androidx.core.content.edit
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

abstract class BaseSharedPreferences(@NonNull private val name: String) {
    @NonNull
    val gson = Gson()

    @NonNull
    lateinit var sharedPreferences: SharedPreferences
        private set
    inline fun <reified T> get(@NonNull key: String): T? {
        return when (T::class) {
            String::class -> sharedPreferences.getString(key, null) as T?

            Int::class -> if (sharedPreferences.contains(key)) {
                // The contains check lets a missing key return null rather than the 0 default, so
                // callers can tell an absent value from a stored 0; Boolean, Float and Long follow
                // the same pattern.
                sharedPreferences.getInt(key, 0) as T
            } else {
                null
            }

            Boolean::class -> if (sharedPreferences.contains(key)) {
                sharedPreferences.getBoolean(key, false) as T
            } else {
                null
            }

            Float::class -> if (sharedPreferences.contains(key)) {
                sharedPreferences.getFloat(key, 0f) as T
            } else {
                null
            }

            Long::class -> if (sharedPreferences.contains(key)) {
                sharedPreferences.getLong(key, 0) as T
            } else {
                null
            }

            else -> {
                val string = sharedPreferences.getString(key, null)
                if (string != null) {
                    try {
                        // The anonymous TypeToken subclass keeps the full generic type, so a
                        // List<Foo> is parsed back with its element type; malformed JSON gives
                        // null.
                        gson.fromJson<T>(string, object : TypeToken<T>() {}.type)
                    } catch (e: Exception) {
                        null
                    }
                } else {
                    null
                }
            }
        }
    }

    inline fun <reified T> get(@NonNull key: String, @NonNull defaultValue: T): T {
        return when (T::class) {
            String::class -> sharedPreferences.getString(key, defaultValue as String) as T

            // As with any SharedPreferences getter, a key stored under a different primitive type
            // throws ClassCastException instead of returning the default.
            Int::class -> sharedPreferences.getInt(key, defaultValue as Int) as T

            Boolean::class -> sharedPreferences.getBoolean(key, defaultValue as Boolean) as T

            Float::class -> sharedPreferences.getFloat(key, defaultValue as Float) as T

            Long::class -> sharedPreferences.getLong(key, defaultValue as Long) as T

            else -> {
                var result: T = defaultValue
                val string = sharedPreferences.getString(key, null)
                if (string != null) {
                    try {
                        result = gson.fromJson(string, object : TypeToken<T>() {}.type)
                    } catch (e: Exception) {
                        // handle error, return defaultValue
                    }
                }
                result
            }
        }
    }

    open fun afterInit() {
    }

    /**
     * Removes every key in this file, not only the ones written through put.
     */
    fun clear() {
        sharedPreferences.edit { clear() }
    }

    operator fun contains(@NonNull key: String): Boolean {
        return sharedPreferences.contains(key)
    }

    fun init(@NonNull context: Context) {
        sharedPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE)
        afterInit()
    }

    fun put(@NonNull key: String, value: Any?) {
        // The core-ktx edit helper applies the change asynchronously, so the value is visible in
        // memory at once but reaches disk later.
        sharedPreferences.edit {
            when (value) {
                is String -> putString(key, value)
                is Int -> putInt(key, value)
                is Boolean -> putBoolean(key, value)
                is Float -> putFloat(key, value)
                is Long -> putLong(key, value)

                else -> putString(key, gson.toJson(value))
            }
        }
    }

    fun remove(@NonNull key: String) {
        sharedPreferences.edit { remove(key) }
    }
}
