package xl

import okhttp3.internal.concurrent.TaskQueue

/** OkHttp's task queue helper under the name the decompiled files use: b runs a block on the queue. */
object b_2 {
    fun b(queue: TaskQueue, name: String, block: () -> Any?) = queue.execute(name) { block() }
}
