/*
 * Keeps process-wide sensor and id state in a singleton; only the anonymous id is read here,
 * created as a random UUID on first request and reused afterward.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package codeless

import android.hardware.SensorManager
import ob.a_2
import codeless.l
import codeless.m
import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean

internal object DeviceTracker {
    private var sensorManager: SensorManager? = null
    private var sensorCallback: l? = null

    private var anonymousId: String? = null

    val eventListener = m()
    @Volatile
    private var active = false
    private val firstRun = AtomicBoolean(true)
    private val started = AtomicBoolean(false)



    @JvmStatic
    fun getAnonymousId(): String? {
        if (a_2.b(DeviceTracker::class.java)) {
            return null
        }
        // Any throwable is reported through a_2.a and gives a null result.
        return try {
            if (anonymousId == null) {
                anonymousId = UUID.randomUUID().toString()
            }

            anonymousId
        } catch (e: Throwable) {
            a_2.a(DeviceTracker::class.java, e)
            null
        }
    }
}
