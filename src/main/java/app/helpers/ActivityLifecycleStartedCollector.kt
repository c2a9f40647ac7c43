/*
 * Suspends the activity and runs the block each time its lifecycle reaches STARTED, cancelling it
 * when the activity stops.
 */
package app.helpers

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.ralvitec.virtualcharacter.app.presentation.base.BaseMainActivity
import kotlinx.coroutines.CoroutineScope

suspend fun BaseMainActivity<*>.ActivityLifecycleStartedCollector(block: suspend CoroutineScope.() -> Unit) {
    repeatOnLifecycle(Lifecycle.State.STARTED, block)
}
