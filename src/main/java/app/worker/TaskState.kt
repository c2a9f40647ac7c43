package app.worker

import java.util.concurrent.atomic.AtomicBoolean

/**
 * A background task's run state (WorkerTask's kind 0): started once it runs, failed when it threw,
 * and finish told either way.
 */
class TaskState(@JvmField val task: Runnable, private val onFinish: (Any?) -> Unit) {
    @JvmField val started = AtomicBoolean(false)
    @JvmField val failed = AtomicBoolean(false)

    fun finish(result: Any?) = onFinish(result)
}
