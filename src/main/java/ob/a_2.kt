package ob

import com.facebook.internal.instrument.crashshield.CrashShieldHandler

/** The Facebook SDK's CrashShieldHandler under the name the decompiled files use. */
object a_2 {
    fun a(owner: Any, error: Throwable) = CrashShieldHandler.handleThrowable(error, owner)

    fun b(owner: Any): Boolean = CrashShieldHandler.isObjectCrashing(owner)
}
