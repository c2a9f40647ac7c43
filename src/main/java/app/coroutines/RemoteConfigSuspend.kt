package app.coroutines

import com.core.adslib.sdk.common.utils.RemoteConfigManager
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/**
 * Kind 0 suspends until the remote config fetch reports back;
 * any other kind tells whether the given number is positive.
 */
class RemoteConfigSuspend(
    val kind: Int,
) : suspend (Any?) -> Any? {

    override suspend fun invoke(input: Any?): Any? =
        when (kind) {
            0 -> {
                // Resumes with Unit once the fetch callback fires; the callback's result is not
                // inspected, so callers only learn that the fetch reported back.
                suspendCancellableCoroutine<Any?> { continuation ->
                    RemoteConfigManager.fetchRemoteConfig { continuation.resume(Unit) }
                }
            }
            else -> {
                (input as Number).toInt() > 0
            }
        }
}
