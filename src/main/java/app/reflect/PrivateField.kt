package app.reflect

import kotlin.reflect.KProperty

/** A library's private static field as a delegated property (read and written through PrivateAccess). */
class PrivateField<T>(private val type: Class<*>, private val name: String) {
    @Suppress("UNCHECKED_CAST")
    operator fun getValue(owner: Any?, property: KProperty<*>): T = PrivateAccess.get(null, type, name) as T

    operator fun setValue(owner: Any?, property: KProperty<*>, value: T) = PrivateAccess.set(type, type, name, value)
}
