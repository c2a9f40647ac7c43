// Stand-in for an analytics SDK's internal service state that no served library matches, as the
// deep-link case of app.core.DelegatingAdapter names it: its worker thread, the stored deep link and
// its settings. Called members only.
package analytics

import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.atomic.AtomicReference

class AnalyticsState(
    @JvmField val scheduler: Scheduler,
    @JvmField val store: Store,
    @JvmField val config: Config,
    private val inactive: Boolean,
) {
    /** Whether the service has stopped working. */
    fun isInactive(): Boolean = inactive

    /** The thread that the state belongs to. */
    class Scheduler(private val thread: Thread) {
        fun assertThread() = check(Thread.currentThread() === thread) { "Called off the analytics thread" }
    }

    /** The last deep link and when it was stored (ms; 0 when none). */
    class Store {
        @JvmField val lastUri = AtomicReference<String?>()
        @JvmField val lastUriTime = AtomicLong()
    }

    /** The service's settings: each flag's value for an app id (null: any), else its default. */
    class Config(private val values: Map<String, Long>) {
        fun getLong(appId: String?, flag: ConfigFlags): Long = values[flag.name] ?: flag.defaultValue
    }

    companion object {
        fun checkScheduler(scheduler: Scheduler?) = checkNotNull(scheduler) { "Component not created" }

        fun checkStore(store: Store?) = checkNotNull(store) { "Component not created" }
    }
}

/** A setting of the service and its default. */
class ConfigFlags(val name: String, val defaultValue: Long) {
    companion object {
        /** How long a stored deep link stays fresh (ms). */
        @JvmField val URI_EXPIRY = ConfigFlags("uri_expiry", 3_600_000L)
    }
}
