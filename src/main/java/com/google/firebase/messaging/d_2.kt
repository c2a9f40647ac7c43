package com.google.firebase.messaging

import app.reflect.PrivateAccess
import com.facebook.internal.FeatureManager
import com.facebook.internal.instrument.InstrumentManager

/**
 * Feature callbacks merged by R8 under this name: 25, 26 and 27 are the Facebook SDK's
 * InstrumentManager crash, error and ANR report checks (the library's own lambdas).
 */
class d_2(private val kind: Int) : FeatureManager.Callback {
    override fun onCompleted(enabled: Boolean) {
        PrivateAccess.call(null, InstrumentManager::class.java, "start\$lambda-${kind - 25}", arrayOf(Boolean::class.javaPrimitiveType!!), enabled)
    }
}
