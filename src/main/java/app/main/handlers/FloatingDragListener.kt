package app.main.handlers

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import androidx.fragment.app.Fragment
import kotlin.jvm.internal.Ref

/**
 * Lets the chat screen's floating buttons be dragged inside [dragBoundView]; a touch shorter than
 * 200 ms is a tap, handed on as the button's click.
 */
class FloatingDragListener(
    private val dragBoundView: View,
    private val startPosY: Ref.FloatRef,
    private val startPosX: Ref.FloatRef,
    private val startTime: Ref.LongRef,
    private val fragment: Fragment,
    private val kind: Int,
) : View.OnTouchListener {

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        if (dragWithin(dragBoundView, view, event, startPosX, startPosY, startTime)) view.performClick()
        return true
    }
}

/**
 * Moves [view] with the touch, kept inside [dragBoundView]; true when the touch ends as a tap
 * (shorter than 200 ms). The chat's floating buttons and the main screen's sale button drag this way.
 */
fun dragWithin(
    dragBoundView: View,
    view: View,
    event: MotionEvent,
    startPosX: Ref.FloatRef,
    startPosY: Ref.FloatRef,
    startTime: Ref.LongRef,
): Boolean {
    when (event.actionMasked) {
        MotionEvent.ACTION_DOWN -> {
            startPosX.element = event.rawX - view.x
            startPosY.element = event.rawY - view.y
            startTime.element = System.currentTimeMillis()
        }
        MotionEvent.ACTION_MOVE -> {
            view.x = (event.rawX - startPosX.element).coerceIn(0f, (dragBoundView.width - view.width).toFloat().coerceAtLeast(0f))
            view.y = (event.rawY - startPosY.element).coerceIn(0f, (dragBoundView.height - view.height).toFloat().coerceAtLeast(0f))
        }
        MotionEvent.ACTION_UP -> return System.currentTimeMillis() - startTime.element < 200
    }
    return false
}
