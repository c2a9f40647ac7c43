package app.reflect

/**
 * Library members that R8 inlined into the merged classes but that the served libraries keep
 * private, protected or package-private: read, written and called through reflection.
 */
object PrivateAccess {
    fun get(owner: Any?, type: Class<*>, name: String): Any? =
        type.getDeclaredField(name).apply { isAccessible = true }.get(owner)

    fun set(owner: Any, type: Class<*>, name: String, value: Any?) =
        type.getDeclaredField(name).apply { isAccessible = true }.set(owner, value)

    fun call(owner: Any?, type: Class<*>, name: String, parameterTypes: Array<Class<*>>, vararg args: Any?): Any? =
        type.getDeclaredMethod(name, *parameterTypes).apply { isAccessible = true }.invoke(owner, *args)
}
