/*
 * Turns a thrown error into an ErrorResult emitted to the collector, with the extra steps set by
 * variant. Variant 0 also logs a failed "gen_character_image" API result and a debug line. Variant
 * 1 only emits. Every other variant emits with an upload fallback message and writes a debug line.
 */
package app.chat

import com.core.adslib.sdk.ads.tracking.event.Tracking
import error.ApiResult
import error.ErrorResult
import kotlinx.coroutines.flow.FlowCollector
import pm.ApiException
import tm.Logs

private class ImageErrorHandler(
    private val variant: Int,
) {
    suspend operator fun invoke(collector: FlowCollector<ApiResult<*>>, error: Throwable) {
        when (variant) {
            0 -> {
                val start = System.currentTimeMillis()
                // The code is taken only when the error is an ApiException; otherwise it is null.
                val code = (error as? ApiException)?.code()
                Tracking.logApiResult(
                    "gen_character_image",
                    start,
                    false,
                    code,
                    error.message ?: "Unknown error",
                )
                collector.emit(
                    ErrorResult(
                        error.message ?: "Unknown error",
                        error
                    )
                )
                val logger = Logs.logger
                // The tag is set on the shared logger just before the debug call, so the message
                // goes out under that tag.
                logger.setTag("UserRepositoryImpl")
                logger.debug("genCharacterImage Error: ${error.message}")
            }

            1 -> {
                collector.emit(
                    ErrorResult(
                        error.message ?: "Unknow error",
                        error
                    )
                )
            }

            else -> {
                // Any variant other than 0 or 1 ends here, using "Upload error" when the throwable
                // has no message.
                collector.emit(
                    ErrorResult(
                        error.message ?: "Upload error",
                        error
                    )
                )
                val logger = Logs.logger
                logger.setTag("UserRepositoryImpl")
                logger.debug("uploadImageToGCS Error: ${error.message}")
            }
        }
    }
}
