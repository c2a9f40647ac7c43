package coroutines

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/** kotlinx.coroutines' scope builders and launch, under the name the decompiled files use. */
object CoroutineLauncher {
    fun scopeOf(context: CoroutineContext): CoroutineScope = CoroutineScope(context)

    fun supervisorJob(): Job = SupervisorJob()

    /** [CoroutineScope.launch]; a null context or start is its default ([mask] marks which were left out). */
    @JvmStatic
    fun launch(
        scope: CoroutineScope,
        context: CoroutineContext?,
        start: CoroutineStart?,
        block: suspend CoroutineScope.() -> Unit,
        mask: Int,
    ): Job = scope.launch(context ?: EmptyCoroutineContext, start ?: CoroutineStart.DEFAULT, block)
}
