package com.ralvitec.virtualcharacter.app.presentation.main.videoview

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.media3.common.util.UnstableApi
import androidx.media3.ui.DefaultTimeBar
import app.util.LazyUtils
import java.lang.reflect.InvocationTargetException
import kotlin.math.abs

/**
 * This time bar only seeks when the touch starts near the scrubber and then moves more than 6 dp.
 * Taps elsewhere on the bar do not jump playback.
 */
@UnstableApi
class CustomDefaultTimeBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0
) :
    DefaultTimeBar(context, attrs, defStyleAttr, attrs, 0) {
    private var scrubberRect: Rect? = null
    private var downX = 0
    private var isScrubbing = false

    init {
        // The private field "scrubberBar" is read by name. If it is not found, scrubberRect stays
        // null and touches get the default handling.
        try {
            // Initialize scrubberBar through reflection
            val scrubberBarField = DefaultTimeBar::class.java.getDeclaredField("scrubberBar")
            scrubberBarField.isAccessible = true
            // The field's Rect object itself is held, not a copy. Its right edge reads whatever
            // DefaultTimeBar last stored there.
            scrubberRect = scrubberBarField.get(this) as Rect
        } catch (e: NoSuchFieldException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // A down more than 24 dp from the scrubber's right edge is consumed, so super never sees
        // it. For example, at density 3 the threshold is 72 px, so a scrubber at x=300 with a down
        // at x=400 gives 100 px and is ignored.
        if (event.action == MotionEvent.ACTION_DOWN && scrubberRect != null) {
            isScrubbing = false
            downX = event.x.toInt()
            // Calculate the distance from the touch point to the right edge of the scrubberRect
            val deviationX: Int = abs(scrubberRect!!.right - downX)

            val scrubberThreshold: Int = LazyUtils.dpToPx(24)
            // Check if the deviation is within an acceptable range
            if (deviationX > scrubberThreshold) {
                return true // Consume the event if the touch does not reach the scrubberRect threshold
            }

            // The touch is close enough to the scrubber, so let the time bar handle it
            isScrubbing = true
        }

        // A drag starts scrubbing only after moving more than 6 dp from downX. Smaller moves are
        // consumed so small jitters do not seek.
        if (!isScrubbing && event.action == MotionEvent.ACTION_MOVE) {
            val moveX: Int = event.x.toInt()
            val deviationX = abs(moveX - downX)

            // Only if the move is significantly large, initiate scrubbing
            val moveThreshold: Int = LazyUtils.dpToPx(6)
            if (deviationX <= moveThreshold) {
                return true // Consume the event if the move does not reach a significant distance
            } else {
                isScrubbing = true
                // Initialize startScrubbing and call it
                try {
                    val startScrubbingMethod =
                        DefaultTimeBar::class.java.getDeclaredMethod(
                            "startScrubbing", java.lang.Long.TYPE
                        )
                    startScrubbingMethod.isAccessible = true
                    // The private startScrubbing(long) method is called with 0L. Any failure is
                    // only printed, and the event still goes to super.
                    startScrubbingMethod.invoke(this, 0L)
                } catch (e: NoSuchMethodException) {
                    e.printStackTrace()
                } catch (e: SecurityException) {
                    e.printStackTrace()
                } catch (e: IllegalAccessException) {
                    e.printStackTrace()
                } catch (e: IllegalArgumentException) {
                    e.printStackTrace()
                } catch (e: InvocationTargetException) {
                    e.printStackTrace()
                }
            }
        }

        return super.onTouchEvent(event)
    }
}
