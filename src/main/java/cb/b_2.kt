package cb

import app.reflect.PrivateAccess
import app.reflect.PrivateField
import com.facebook.appevents.restrictivedatafilter.RestrictiveDataManager

/** The Facebook SDK's RestrictiveDataManager under the name the decompiled files use: b is enabled, a.b() loads its rules. */
object b_2 {
    val a get() = this
    var b: Boolean by PrivateField(RestrictiveDataManager::class.java, "enabled")

    fun b() {
        PrivateAccess.call(RestrictiveDataManager, RestrictiveDataManager::class.java, "initialize", arrayOf())
    }
}
