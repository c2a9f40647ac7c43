package app.main.handlers

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import app.floating.HolidayEvents
import com.ralvitec.virtualcharacter.app.presentation.main.MainActivity
import kotlin.jvm.internal.Ref
import promotion.PromotionSource

/**
 * Drags the floating sale button inside dragBoundView; a touch shorter than 200 ms is a tap, which
 * asks for the sale offer (the holiday one while a holiday event runs).
 */
class FloatingButtonTouchListener(
    private val dragBoundView: View,
    private val startPosX: Ref.FloatRef,
    private val startPosY: Ref.FloatRef,
    private val startTime: Ref.LongRef,
    private val activity: MainActivity,
) : View.OnTouchListener {

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        if (dragWithin(dragBoundView, view, event, startPosX, startPosY, startTime)) {
            activity.sendPromotionEvent(
                if (HolidayEvents.isHolidayEventActive()) PromotionSource.HOLIDAY_SALE else PromotionSource.NOTIFICATION_SALE
            )
        }
        return true
    }
}
