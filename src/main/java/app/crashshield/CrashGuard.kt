package app.crashshield

import com.facebook.internal.instrument.crashshield.CrashShieldHandler

/** Facebook's CrashShieldHandler under the name, and with the owner first, as app.meldeza.MeldeZaManager calls it. */
object CrashGuard {
    fun isObjectCrashing(owner: Any) = CrashShieldHandler.isObjectCrashing(owner)

    fun handleThrowable(owner: Any, e: Throwable) = CrashShieldHandler.handleThrowable(e, owner)
}
