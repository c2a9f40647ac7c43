package app.work

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import javax.inject.Provider

/**
 * The app's WorkerFactory: a worker named in [factories] is built by the factory that the graph
 * provides for its class name; any other worker is left to WorkManager's default (null).
 */
class WorkerFactoryImpl(private val factories: Map<String, Provider<*>>) : WorkerFactory() {
    @Suppress("UNCHECKED_CAST")
    override fun createWorker(
        appContext: Context,
        workerClassName: String,
        workerParameters: WorkerParameters,
    ): ListenableWorker? {
        val factory = factories[workerClassName]?.get() as ((Context, WorkerParameters) -> ListenableWorker)?
        return factory?.invoke(appContext, workerParameters)
    }
}
