package sa

import app.reflect.PrivateAccess
import app.reflect.PrivateField
import com.facebook.appevents.eventdeactivation.EventDeactivationManager

/** The Facebook SDK's EventDeactivationManager under the name the decompiled files use: b is enabled, a.a() loads its rules. */
object b_2 {
    val a get() = this
    var b: Boolean by PrivateField(EventDeactivationManager::class.java, "enabled")

    fun a() {
        PrivateAccess.call(EventDeactivationManager, EventDeactivationManager::class.java, "initialize", arrayOf())
    }
}
